/*
 * Account tab. It fetches the user's profile when the view is created and fills in the avatar, the
 * name, two setting switches and a list of detail lines, then fades the body in. Flipping a switch
 * posts the new state back to the server. The menu rows open the news list, clear caches, open the
 * help or about web page, or log out. userInfo and listDetail hold the last response, and type
 * together with the two state fields tells updateSettings which setting to send. Each progress
 * dialog shown before a request is hidden in that request's onFinish.
 */
package com.caldavik.baxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityFiveFragmentBinding;
import com.caldavik.baxi.ui.base.BaseFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.five.NewsListActivity;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.tencent.sonic.sdk.SonicEngine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号页
 */
public class FiveFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null.
     */
    private ActivityFiveFragmentBinding binding;

    private Activity activity;

    /**
     * 1 selects the cc-mail setting and 2 the share-track setting; updateSettings reads it to
     * choose which state to send.
     */
    private int type;
    /**
     * Server codes as used here: 1 means off (switch unchecked) and 2 means on.
     */
    private int ccMailState, shareTrackState;
    /**
     * Both start empty, so binding code works before the first response replaces them.
     */
    private JSONObject userInfo = new JSONObject();
    private JSONArray listDetail = new JSONArray();

    private void showLogoutDialog() {
        // Only the confirm button triggers logout.
        alertDialogUtil.showDoubleButton("退出", "您是否确定退出登录?", "取消", null, "确定", () -> logout());
    }

    private void logout() {
        HttpParamModel paramModel = HttpParamModel.newInstance();
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(activity, FiveFragment.class.getSimpleName(), Config.URL.logoutUrl, paramModel, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jsonObject) {
                // 关闭所有Activity
                BaseApp app = (BaseApp) activity.getApplication();
                // This runs only on a successful logout response; the stored login flag is cleared
                // before LoginActivity is started.
                app.finishAllActivities();
                SPUtils.setUserLoggedIn(activity, false);
                startActivity(new Intent(activity, LoginActivity.class));
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    private void showClearCacheDialog() {
        alertDialogUtil.showDoubleButton("", "是否清除本地缓存?", "取消", null, "确认", () -> {
            // getInstance is called only when the engine reports that an instance may be obtained,
            // and the app's file cache is deleted in either case.
            if (SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.getInstance().cleanCache();
            }
            FileUtil.deleteDir(FileUtil.getCacheDir());
        });
    }

    private void bindUserInfo() {
        if (userInfo != null) {
            // Both states are kept in fields, so a later toggle of one switch still has the
            // other's loaded value.
            ccMailState = ModelUtil.getNestedInt(userInfo, "HasCCMail");
            shareTrackState = ModelUtil.getNestedInt(userInfo, "HasShareTrack");
            ImageLoad.display(activity, ModelUtil.getNestedString(userInfo, "HeadUrl"), binding.itemImg);
            binding.item1Txt.setText(String.format("%s", ModelUtil.getNestedString(userInfo, "Name")));
            // A switch is checked for any value other than 1: 2 shows checked, 1 shows unchecked,
            // and a missing value read as 0 would also show checked.
            binding.checkbox1.setCheckedNoEvent(ccMailState != 1);
            binding.checkbox2.setCheckedNoEvent(shareTrackState != 1);
            refreshListItems();
            // initViews hides the body, so the fade runs only on the first successful bind; later
            // binds leave it visible.
            if (binding.fiveBody.getVisibility() == View.GONE) {
                CommonUtil.fadeIn(binding.fiveBody, 500, null, true);
            }
        }
    }

    private void bindClickListeners() {
        binding.item8Layout.setOnClickListener(v -> onNewsClick(v));     //消息
        binding.item9Layout.setOnClickListener(v -> onClearCacheClick(v));     //清除缓存
        binding.item10Layout.setOnClickListener(v -> onHelpClick(v));    //帮助
        binding.item11Layout.setOnClickListener(v -> onAboutClick(v));    //关于
        binding.item12Txt.setOnClickListener(v -> onLogoutClick(v));   //退出
    }

    // 切换抄送邮箱
    private void onCcMailToggled(CompoundButton buttonView, boolean isChecked) {
        // type must be set before updateSettings, which reads it to build the request.
        type = 1;
        // Checked maps to 2 and unchecked to 1, the reverse of the mapping in bindUserInfo.
        ccMailState = isChecked ? 2 : 1;
        updateSettings();
    }

    // 切换分享轨迹
    private void onShareTrackToggled(CompoundButton buttonView, boolean isChecked) {
        type = 2;
        shareTrackState = isChecked ? 2 : 1;
        updateSettings();
    }

    private void updateSettings() {
        HttpParamModel paramModel = HttpParamModel.newInstance();
        paramModel.addParam("Type", String.format("%s", type));
        // Example: unchecking share track gives type 2 and state 1, so the request sends Type=2
        // and State=1.
        paramModel.addParam("State", type == 1 ? String.format("%s", ccMailState) : String.format("%s", shareTrackState));
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(activity, FiveFragment.class.getSimpleName(), Config.URL.updateStateUrl, paramModel, new HttpResponseHandler() {
            // Nothing is done with the response; the switch already shows the new state.
            @Override
            public void onJsonResult(JSONObject jsonObject) {

            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    private void loadUserInfo() {
        HttpParamModel paramModel = HttpParamModel.newInstance();
        // No progress dialog is shown here because onCreateView shows it before calling; onFinish
        // hides it.
        httpUtil.post(activity, FiveFragment.class.getSimpleName(), Config.URL.userDetailUrl, paramModel, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jsonObject) {
                userInfo = jsonObject;
                // Both fields are replaced before bindUserInfo reads them.
                listDetail = ModelUtil.getNestedJsonArray(userInfo, "ListDetail");
                bindUserInfo();
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    private void refreshListItems() {
        // Old rows are removed first, so binding again does not duplicate them; an empty array
        // leaves the section empty.
        binding.item45Layout.removeAllViews();
        for (int i = 0; i < listDetail.length(); i++) {
            // The row is inflated with attachToRoot false and then added explicitly, one row for
            // each array entry.
            View view = getLayoutInflater().inflate(R.layout.activity_fivetxt_item, binding.item45Layout, false);
            ((TextView) view.findViewById(R.id.five_item_txt)).setText(ModelUtil.getStringAt(listDetail, i));
            binding.item45Layout.addView(view);
        }
    }

    private void initViews() {
        bindClickListeners();
        binding.titleLayout.titleText.setText("账号");
        // The body stays hidden until bindUserInfo fades it in after a successful response.
        binding.fiveBody.setVisibility(View.GONE);
        binding.titleLayout.titleText.setVisibility(View.VISIBLE);
        CommonUtil.setHeightByRatio(binding.topImg, 100, activity);
        CommonUtil.setMarginsByRatio(binding.imgLayout, 0, 22, 0, 0, activity);
        // From here on, each change to a switch calls updateSettings through its toggle handler.
        binding.checkbox1.setOnCheckedChangeListener((button, isChecked) -> onCcMailToggled(button, isChecked));
        binding.checkbox2.setOnCheckedChangeListener((button, isChecked) -> onShareTrackToggled(button, isChecked));
    }

    // 消息
    private void onNewsClick(View v) {
        startActivity(new Intent(activity, NewsListActivity.class));
    }

    // 清除缓存
    private void onClearCacheClick(View v) {
        showClearCacheDialog();
    }

    // 帮助
    private void onHelpClick(View v) {
        // Help and about build the same Type 1 web-link object and differ only in title and URL.
        JSONObject jsonObject = new JSONObject();
        ModelUtil.putInt(jsonObject, "Type", 1);
        ModelUtil.putString(jsonObject, "Title", "帮助");
        ModelUtil.putString(jsonObject, "LinkUrl", Config.URL.WEBLOADURL.helpPageUrl);
        IntentUtil.openWebLink(jsonObject, activity);
    }

    // 关于
    private void onAboutClick(View v) {
        JSONObject jsonObject = new JSONObject();
        ModelUtil.putInt(jsonObject, "Type", 1);
        ModelUtil.putString(jsonObject, "Title", "关于");
        ModelUtil.putString(jsonObject, "LinkUrl", Config.URL.WEBLOADURL.aboutPageUrl);
        IntentUtil.openWebLink(jsonObject, activity);
    }

    // 退出
    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to MainActivity; any other host throws
        // ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ActivityFiveFragmentBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();
        systemBarUtil.applyDefaultStatusBar(activity);
        initViews();
        // Shown before loadUserInfo, whose onFinish hides it.
        progressUtil.show(null, "加载中...", false);
        loadUserInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is no longer referenced.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar style is reapplied each time this fragment is shown again after being
        // hidden.
        if (!hidden && systemBarUtil != null) {
            systemBarUtil.applyDefaultStatusBar(activity);
        }
    }
}
