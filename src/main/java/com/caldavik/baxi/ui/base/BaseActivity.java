/*
 * Base for the app's AppCompat screens: onCreate gives each subclass a shared HttpUtil plus its
 * own status-bar, progress and dialog helpers, and registers the activity with the BaseApp through
 * pushActivity. onDestroy reverses this. It unregisters the activity, releases the immersion bar
 * and cancels HTTP requests filed under the class's simple name, the same key subclasses pass when
 * posting. The start, resume, pause, stop and restart callbacks only log their own names.
 */
package com.caldavik.baxi.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.utils.AlertDialogUtil;
import com.caldavik.baxi.utils.HttpUtil;
import com.caldavik.baxi.utils.LogUtil;
import com.caldavik.baxi.utils.ProgressUtil;
import com.caldavik.baxi.utils.SystemBarUtil;

public class BaseActivity extends AppCompatActivity {
    protected final String tag = this.getClass().getSimpleName();

    protected HttpUtil httpUtil;
    protected ProgressUtil progressUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected BaseApp app;
    protected SystemBarUtil systemBarUtil;

    /**
     * Takes the method name from stack frame 3, which depends on call depth. It must be called
     * directly from the lifecycle callback, or a different method name is logged.
     */
    private void logLifecycle() {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        String methodName = traceElements[3].getMethodName();
        LogUtil.logInfo(tag, "[" + tag + "]→" + methodName + "!!!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpUtil = HttpUtil.getInstance();
        this.systemBarUtil = new SystemBarUtil();
        this.progressUtil = new ProgressUtil(this);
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
