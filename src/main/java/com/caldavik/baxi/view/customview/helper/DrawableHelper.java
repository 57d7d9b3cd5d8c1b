/*
 * Tints a drawable to one flat colour and returns the filter it used.
 */
package com.caldavik.baxi.view.customview.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

public class DrawableHelper {
    static {
        new Canvas();
    }

    public static ColorFilter tintDrawable(Drawable drwable, int color) {
        // Multiplying by black zeroes every RGB channel and adding color then sets it, while alpha
        // is kept, so the shape's outline stays visible.
        LightingColorFilter cf = new LightingColorFilter(Color.BLACK, color);
        drwable.setColorFilter(cf);
        return cf;
    }
}
