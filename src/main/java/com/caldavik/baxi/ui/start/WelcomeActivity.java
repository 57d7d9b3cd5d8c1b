/*
 * Entry screen that decides where the app goes next. It first takes the custom content of a
 * clicked push notification, if the launching intent carries one. It then either shows an
 * agreement dialog that cannot be cancelled, or routes after 1000 ms when the agreement was
 * accepted earlier. Routing opens the guide pages when the saved guide version differs from the
 * current version name; otherwise it opens the main screen if the user is logged in, or the login
 * screen. Each target gets the push content as "content", and this activity finishes. Accepting
 * reports the grant to MobSDK, saves it and routes after 200 ms. Declining closes the screen.
 */
package com.caldavik.baxi.ui.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityWelcomeBinding;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.DeviceUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.AgreementDialog;
import com.mob.MobSDK;
import com.tencent.android.tpush.XGPushClickedResult;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity {

    private String pushContent;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWelcomeBinding binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyStatusBar(this,R.color.color_transparent,false);
        //获取推送数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key matches the one XGMessageReceiver uses when it starts this screen. A launch
            // without a push leaves pushContent null, and null is what the next screen receives.
            XGPushClickedResult clickedResult = (XGPushClickedResult) bundle.get("tag.tpush.NOTIFIC");
            if (clickedResult != null) {
                pushContent = clickedResult.getCustomContent();
            }
        }
        //验证是否已同意用户协议
        if (SPUtils.isAgreementAccepted(this)) {
            // The 1000 ms delay applies only when the agreement was accepted on an earlier launch.
            // A fresh acceptance routes after 200 ms instead.
            navigateNext(1000);
        } else {
            showAgreementDialog();
        }

    }

    /**
     * 弹出用户协议对话框
     */
    @SuppressLint("InflateParams")
    private void showAgreementDialog() {
        View root = LayoutInflater.from(this)
                .inflate(R.layout.agreement_dialog_layout, null, false);
        final AgreementDialog agreementDialog =
                new AgreementDialog(this, root,
                        AgreementDialog.LocationView.CENTER);
        final Button cancelButton = (Button) root.findViewById(R.id.cancel_action);
        final Button submitButton = (Button) root.findViewById(R.id.submit_action);
        final WebView webView = (WebView) root.findViewById(R.id.webview);
        // Setting a WebViewClient keeps pages and links loading inside the dialog's WebView rather
        // than handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Config.URL.WEBLOADURL.privacyTermsPageUrl);
        cancelButton.setOnClickListener((v) -> onDisagreeClick(agreementDialog, v));
        submitButton.setOnClickListener(this::onAgreeClick);

        // With both flags off, neither back nor a tap outside the dialog closes it, so the user
        // must press one of the two buttons.
        agreementDialog.setCancelable(false);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.show();
    }

    /**
     * 关闭同意书，并退出应用
     *
     * @param v Agreement
     */
    private void onDisagreeClick(final AgreementDialog agreementDialog, final View v) {
        // The dialog is dismissed before finishing, so its window does not outlive the activity
        // that owns it.
        agreementDialog.dismiss();
        this.finish();
    }

    /**
     * 存储同意状态为true，然后开始启动页面
     *
     * @param v Agreement
     */
    private void onAgreeClick(View v) {
        MobSDK.submitPolicyGrantResult(true, null);
        // Saving the flag is what makes the next launch skip the dialog and route directly.
        SPUtils.setAgreementAccepted(this, true);
        navigateNext(200);
    }

    /**
     * 启动登录界面
     */
    private void openLoginActivity() {
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class).putExtra("content",pushContent));
        this.finish();
    }

    /**
     * 启动主界面
     */
    private void openMainActivity() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class).putExtra("content",pushContent));
        this.finish();
    }

    /**
     * 判断是否要跳到登录界面
     */
    private void navigateNext(int delay) {
        // Both targets receive pushContent; the guide comes first while this version has not shown it.
        if (!DeviceUtil.getVersionName(this).equals(SPUtils.getGuideVersion(this))) {
            // Example: if the guide was saved under version "1.0" and the app now reports "1.1",
            // the names differ and the guide opens with the push content.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(this, BootPageActivity.class).putExtra("content", pushContent));
                finish();
            }, delay);
        } else if (SPUtils.isUserLoggedIn(this)) {
            scheduleMainActivity(delay);
        } else {
            scheduleLoginActivity(delay);
        }
    }

    /**
     * 启动登录界面
     */
    protected void scheduleLoginActivity(int delay) {
        // Opens the login screen after the delay and finishes this activity once the next one is
        // started.
        new Handler().postDelayed(() -> openLoginActivity(), delay);
    }
    /**
     * 启动主页
     */
    private void scheduleMainActivity(int delay) {
        // Works like scheduleLoginActivity but targets the main screen.
        new Handler().postDelayed(() -> openMainActivity(), delay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed completely, so the user cannot leave while the dialog or the delayed
        // routing is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent. onCreate does not run
        // again, so pushContent keeps the value read at creation.
        setIntent(intent);
    }
}
