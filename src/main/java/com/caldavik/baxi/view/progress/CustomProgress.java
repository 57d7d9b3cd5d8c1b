/*
 * Modal loading dialog, built in code and shown at once: a spinner in a padded horizontal row,
 * followed by a message view only when a message is given. The title bar is removed when the title
 * is empty. Touching outside never closes it; back closes it only when cancelable is true.
 */
package com.caldavik.baxi.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in loading dialog: a spinner and an optional message, built in code. */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String title, String message, boolean cancelable) {
        CustomProgress dialog = new CustomProgress(context);
        if (TextUtils.isEmpty(title)) {
            // requestWindowFeature must run before setContentView below, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels: at density 3 this is 48 px, used around the row and between the spinner
        // and the text.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(padding, 0, 0, 0);
            layout.addView(messageView);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
