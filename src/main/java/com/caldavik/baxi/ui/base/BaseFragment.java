/*
 * Abstract base for fragments: onCreate sets up the shared HttpUtil and, through getActivity(),
 * progress and dialog helpers bound to the host activity. Pending requests are cancelled in
 * onDestroyView under the subclass's simple name, while the immersion bar is released later, in
 * onDestroy. Start, resume, pause and stop are logged by name, and navigate hands a JSON object to
 * IntentUtil.openWebLink with this fragment as the caller.
 */
package com.caldavik.baxi.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldavik.baxi.utils.AlertDialogUtil;
import com.caldavik.baxi.utils.HttpUtil;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.LogUtil;
import com.caldavik.baxi.utils.ProgressUtil;
import com.caldavik.baxi.utils.SystemBarUtil;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    protected final String tag = this.getClass().getSimpleName();
    protected HttpUtil httpUtil;
    protected ProgressUtil progressUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected SystemBarUtil systemBarUtil;

    /**
     * Frame 3 is read as the calling lifecycle method, so this must be called directly from that
     * callback.
     */
    private void logLifecycle() {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        String methodName = traceElements[3].getMethodName();
        LogUtil.logInfo(tag, "[" + tag + "]→" + methodName + "!!!");
    }

    protected void navigate(JSONObject jsonObject) {
        IntentUtil.openWebLink(jsonObject, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpUtil = HttpUtil.getInstance();
        this.systemBarUtil = new SystemBarUtil();
        // getActivity() is read here, so these helpers are bound to whatever activity hosts the
        // fragment when it is created.
        this.progressUtil = new ProgressUtil(getActivity());
        this.alertDialogUtil = new AlertDialogUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (systemBarUtil != null) systemBarUtil.destroyImmersionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view is torn down, before onDestroy, using the class's simple name as the
        // request tag.
        this.httpUtil.cancelRequest(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle();
    }
}
