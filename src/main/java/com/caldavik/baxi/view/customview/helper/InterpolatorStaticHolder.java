/*
 * Keeps one linear interpolator, whose output equals its input fraction, for animations to share.
 */
package com.caldavik.baxi.view.customview.helper;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class InterpolatorStaticHolder {
    /**
     * Shared, stateless linear interpolator instance.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
}
