/*
 * Base for FragmentActivity screens with the same lifecycle pattern as BaseActivity, minus the
 * progress helper. onCreate builds the HTTP, status-bar and dialog helpers and registers with
 * BaseApp. onDestroy unregisters, releases the immersion bar and cancels requests tagged with the
 * class's simple name. It also forces default configuration values onto its Resources on every
 * lookup, and offers a helper that opens LoginActivity for a result.
 */
package com.caldavik.baxi.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.AlertDialogUtil;
import com.caldavik.baxi.utils.HttpUtil;
import com.caldavik.baxi.utils.LogUtil;
import com.caldavik.baxi.utils.SystemBarUtil;

public class BaseFragmentActivity extends FragmentActivity {
    protected final String tag = this.getClass().getSimpleName();
    protected HttpUtil httpUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected BaseApp app;
    protected SystemBarUtil systemBarUtil;

    /**
     * Frame 3 is taken as the caller, so only a direct call from a lifecycle callback logs the
     * right name.
     */
    private void logLifecycle() {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        String methodName = traceElements[3].getMethodName();
        LogUtil.logInfo(tag, "[" + tag + "]→" + methodName + "!!!");
    }

    /**
     * The result comes back to onActivityResult with request code 1004; the activity argument only
     * serves as the Intent's context.
     */
    protected void startLoginActivity(Activity activity) {
        startActivityForResult(new Intent(activity, LoginActivity.class), 1004);
    }

    @Override
    public Resources getResources() {
        // Each call applies a freshly defaulted Configuration, so values such as font scale are
        // reset to their defaults before any resource is resolved, overriding the device's
        // settings.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();    //设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpUtil = HttpUtil.getInstance();
        this.systemBarUtil = new SystemBarUtil();
        this.alertDialogUtil = new AlertDialogUtil(this);
        this.app = (BaseApp) getApplication();
        this.app.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.app != null) this.app.removeActivity(this);
        if (systemBarUtil != null) systemBarUtil.destroyImmersionBar();
        httpUtil.cancelRequest(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifecycle();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logLifecycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifecycle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifecycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifecycle();
    }
}
