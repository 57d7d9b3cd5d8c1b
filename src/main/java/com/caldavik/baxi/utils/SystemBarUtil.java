package com.caldavik.baxi.utils;

import android.app.Activity;

import com.caldavik.baxi.R;
import com.gyf.immersionbar.ImmersionBar;

public class SystemBarUtil {

    private ImmersionBar immersionBar;

    /**
     * Each call replaces the held ImmersionBar, so destroyImmersionBar only releases the most
     * recent one. colorResId goes to statusBarColor, and the callers below pass it color resource
     * ids.
     */
    public void applyStatusBar(Activity activity, int colorResId, boolean darkFont) {
        immersionBar = ImmersionBar.with(activity);
        immersionBar.statusBarColor(colorResId);
        immersionBar.statusBarDarkFont(darkFont);
        immersionBar.init();
    }

    public void applyStatusBarColor(Activity activity, int colorResId) {
        applyStatusBar(activity, colorResId, false);
    }

    public void applyDefaultStatusBar(Activity activity) {
        applyStatusBar(activity, R.color.color_ea55, false);
    }

    public void applyTransparentStatusBar(Activity activity, boolean darkFont) {
        applyStatusBar(activity, R.color.color_transparent, darkFont);
    }

    /**
     * Does nothing if no apply method has run yet. ImmersionBar 3 releases itself with its
     * activity, so this only drops the reference.
     */
    public void destroyImmersionBar() {
        if (immersionBar != null) {
            immersionBar = null;
        }
    }

}
