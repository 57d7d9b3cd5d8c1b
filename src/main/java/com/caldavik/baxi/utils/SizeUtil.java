/*
 * Reads screen metrics from the context's resources, converts dp to pixels and measures a view's
 * natural width.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class SizeUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, which becomes 26.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getViewWidth(View view) {
        // UNSPECIFIED in both directions measures the view's wanted width with no parent limit, so
        // it works even before layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
