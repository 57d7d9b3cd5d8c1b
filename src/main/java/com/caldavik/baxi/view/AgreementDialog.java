/*
 * Shows a caller-supplied view as a modal dialog that neither the back key nor an outside touch
 * can dismiss. It is placed at the top, centre or bottom of the screen and sized from the display
 * metrics. All setup happens in onCreate, so the view, context and position passed to the
 * constructor take effect when the dialog is first shown.
 */
package com.caldavik.baxi.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.SizeUtil;

public class AgreementDialog extends Dialog {
    private View contentView;
    private Context context;

    public enum LocationView {
        CENTER, TOP, BOTTOM;
    }

    private LocationView location = LocationView.CENTER;

    public AgreementDialog(Context context, View contentView, LocationView location) {
        // The dialog theme always comes from the app's AgreementDialog style, not from the caller.
        super(context, R.style.AgreementDialog);
        this.contentView = contentView;
        this.context = context;
        this.location = location;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null view none of the setup below runs, so the dialog keeps its default window
        // and stays cancelable.
        if (contentView != null) {
            setContentView(contentView);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            Window window = getWindow();

            switch (location) {
                case TOP:
                    window.setGravity(Gravity.TOP);
                    break;
                case CENTER:
                    window.setGravity(Gravity.CENTER);
                    break;
                case BOTTOM:
                    window.setGravity(Gravity.BOTTOM);
                    break;
            }

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // 80% of the screen width, 60% of the screen height
            layoutParams.width = (int) (SizeUtil.getDisplayMetrics(context).widthPixels * 0.8);
            // On a 1080x1920 display the width becomes 864 and this height 1152 pixels; the int
            // cast drops any fraction.
            layoutParams.height = (int) (SizeUtil.getDisplayMetrics(context).heightPixels * 0.6);
            window.setAttributes(layoutParams);
        }
    }
}
