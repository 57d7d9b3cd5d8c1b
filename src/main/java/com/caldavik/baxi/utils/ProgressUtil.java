/*
 * Holds one progress dialog per instance: show cancels the current dialog before opening a new
 * one, hide cancels it, and exceptions are logged instead of thrown.
 */
package com.caldavik.baxi.utils;

import android.content.Context;

import com.caldavik.baxi.view.progress.CustomProgress;

public class ProgressUtil {

    private Context context = null;
    private CustomProgress dialog = null;

    public ProgressUtil(Context context) {
        this.context = context;
    }

    /**
     * The field is not cleared, so a second hide cancels the same dialog again.
     */
    public void hide() {
        try {
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception e) {
            LogUtil.logInfo("CommonUtil hideProgress()", e.getMessage());
        }
    }

    public void show(String title, String message, boolean isCancelable) {
        try {
            if (dialog != null) {
                dialog.cancel();
            }
            dialog = CustomProgress.show(context, title, message, isCancelable);
        } catch (Exception e) {
            LogUtil.logInfo("CommonUtil showProgress()", e.getMessage());
        }
    }

}
