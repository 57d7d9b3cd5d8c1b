/*
 * Mixes two ARGB colours channel by channel at a given ratio.
 */
package com.caldavik.baxi.view.customview.helper;

import android.graphics.Color;

public class ColorHelper {
    public static int blendColors(int color1, int color2, float ratio) {
        // Ratios outside 0..1 are clamped, so 0 yields color1 and 1 yields color2; each channel
        // moves by a truncated fraction, e.g. red 0 to 255 at 0.5 gives 127.
        ratio = Math.max(Math.min(ratio, 1f), 0f);
        // Extract alpha component
        int a1 = Color.alpha(color1);
        int a2 = Color.alpha(color2);
        a1 += (int) ((a2 - a1) * ratio);
        // Extract red component
        int r1 = Color.red(color1);
        int r2 = Color.red(color2);
        r1 += (int) ((r2 - r1) * ratio);
        // Extract green component
        int g1 = Color.green(color1);
        int g2 = Color.green(color2);
        g1 += (int) ((g2 - g1) * ratio);
        // Extract blue component
        int b1 = Color.blue(color1);
        int b2 = Color.blue(color2);
        b1 += (int) ((b2 - b1) * ratio);
        return Color.argb(a1, r1, g1, b1);
    }
}
