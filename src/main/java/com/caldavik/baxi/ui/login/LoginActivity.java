/*
 * Signs a user in with a phone number and an SMS verification code. Sending a code checks the
 * phone, saves it for prefill, and posts it. A successful reply starts a 60-second countdown that
 * blocks resending until it expires. Login checks both fields and posts them; a positive
 * ResultCode stores the phone and token, marks the user logged in, and replaces this screen with
 * the main screen. The hardware back key is swallowed, so the close button (result 2004) or a
 * successful login are the only ways out.
 */
package com.caldavik.baxi.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityLoginBinding;
import com.caldavik.baxi.filter.EditFilter;
import com.caldavik.baxi.filter.TextChangeClear;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.ClickUtil;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;//绑定

    /**
     * Seconds left before a resend. startCountdown resets it to 60 and each tick lowers it by one.
     */
    private int countdown = 60;//倒计时
    /**
     * False from a successful send until the countdown reaches 0; onSendCodeClick checks it.
     */
    private boolean canSendCode = true;//是否可以发送验证码

    // 发送验证码按钮的倒计时
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown <= 0) {
                canSendCode = true;
                binding.loginCodeBtn.setTextColor(CommonUtil.getColor(LoginActivity.this, R.color.color_ea55));
                binding.loginCodeBtn.setText("重新发送");
            } else {
                binding.loginCodeBtn.setText(String.format("%ss后重新发送", countdown));
                binding.loginCodeBtn.postDelayed(this, 1000);
            }
        }
    };

    //开始倒记时
    private void startCountdown() {
        countdown = 60;
        binding.loginCodeBtn.setTextColor(CommonUtil.getColor(LoginActivity.this, R.color.color_9999));
        binding.loginCodeBtn.setText(String.format("%ss后重新发送", countdown));
        // The first tick is posted one second after "60s" is shown.
        binding.loginCodeBtn.postDelayed(countdownRunnable, 1000);
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // The "content" extra this screen was started with is passed to the main screen unchanged.
        intent.putExtra("content", getIntent().getStringExtra("content"));
        startActivity(intent);
        // Finishing keeps the login screen off the back stack once the main screen opens.
        finish();
    }

    //绑定监听
    private void bindClickListeners() {
        binding.titleLayout.returnButton.setOnClickListener(this::onCloseClick);
        binding.loginBtn.setOnClickListener(this::onLoginClick);
        binding.loginCodeBtn.setOnClickListener(this::onSendCodeClick);
        binding.privacyTxt.setOnClickListener(this::onPrivacyClick);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        bindClickListeners();
        binding.titleLayout.titleImage.setVisibility(View.VISIBLE);
        binding.loginPhone.setFilters(new InputFilter[]{new EditFilter()});
        binding.loginCodeTxt.setFilters(new InputFilter[]{new EditFilter()});
        binding.loginPhone.addTextChangedListener(new TextChangeClear(binding.loginPhone, binding.loginPhoneClearBtn));
        binding.loginCodeTxt.addTextChangedListener(new TextChangeClear(binding.loginCodeTxt, binding.loginCodeClearBtn));
        //填入保存的手机号
        binding.loginPhone.setText(SPUtils.getUserPhone(this));
        binding.loginCodeTxt.setOnEditorActionListener(this::onEditorAction);
        binding.scrollView.setOnTouchListener(this::onRootTouch);
    }

    //点击关闭
    private void onCloseClick(View v) {
        // A caller that started this screen for a result receives 2004 when the user closes it
        // without logging in.
        setResult(2004);
        finish();
        CommonUtil.hideSoftInput(this);
    }

    //点击登陆
    private void onLoginClick(View v) {
        // ClickUtil filters repeated taps on the button only; the keyboard action in
        // onEditorAction calls login without this check.
        if (ClickUtil.isValidClick()) {
            login();
        }
    }

    //发送验证码
    private void onSendCodeClick(View v) {
        // Taps do nothing while the countdown is running.
        if (canSendCode) {
            sendVerifyCode();
        }
    }

    //跳转隐私政策
    private void onPrivacyClick(View v) {
        // Builds the descriptor IntentUtil.openWebLink reads: Type 1, a title and the privacy page
        // URL.
        JSONObject object = new JSONObject();
        ModelUtil.putInt(object, "Type", 1);
        ModelUtil.putString(object, "Title", "隐私政策");
        ModelUtil.putString(object, "LinkUrl", Config.URL.WEBLOADURL.privacyPageUrl);
        IntentUtil.openWebLink(object, this);
    }

    //软键盘监测
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_SEND) {
            login();
        }
        // Returning false leaves the action unconsumed, so the IME's default handling still runs.
        return false;
    }

    //键盘外点击收起键盘
    private boolean onRootTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtil.hideSoftInput(this);
        }
        // Returning false lets the scroll view keep handling the touch after the keyboard is
        // hidden.
        return false;
    }

    //发送验证码
    private void sendVerifyCode() {
        String phone = binding.loginPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !CommonUtil.isMobileNumber(phone)) {
            alertDialogUtil.showMessage("请输入您的手机号");
            return;
        }
        HttpParamModel model = HttpParamModel.newInstance();
        model.addParam("Mobile", phone);
        // The phone is saved before the request, so it is kept even if sending fails.
        SPUtils.setUserPhone(this, binding.loginPhone.getText().toString());

        progressUtil.show(null, "发送中...", false);
        httpUtil.post(this, this.getClass().getName(), Config.URL.smsUrl, model, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jresult) {
                // The countdown starts only on a JSON reply. After a failed request canSendCode
                // stays true and the user can retry at once.
                canSendCode = false;
                startCountdown();
            }

            @Override
            public void onFinish(int requestCode) {

                progressUtil.hide();
            }
        });
    }

    //登录
    private void login() {
        String phone = binding.loginPhone.getText().toString();
        String code = binding.loginCodeTxt.getText().toString();
        if (TextUtils.isEmpty(phone) || !CommonUtil.isMobileNumber(phone)) {
            alertDialogUtil.showMessage("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            alertDialogUtil.showMessage("请输入验证码");
            return;
        }
        HttpParamModel model = HttpParamModel.newInstance();
        model.addParam("Mobile", phone);
        model.addParam("VCode", code);
        progressUtil.show(null, "登录中...", false);
        httpUtil.post(this, this.getClass().getName(), Config.URL.loginUrl, model, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jresult) {
                // The token is read from UserMemory.Token. A ResultCode of 0 or below leaves the
                // user on this screen, and this code shows no message.
                if (ModelUtil.getNestedInt(jresult, "ResultCode") > 0) {
                    SPUtils.saveUserInfo(LoginActivity.this, phone, ModelUtil.getNestedString(jresult, "UserMemory", "Token"));
                    SPUtils.setUserLoggedIn(LoginActivity.this, true);
                    goToMain();
                }
            }

            @Override
            public void onFinish(int requestCode) {

                progressUtil.hide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed without any action, so the user cannot back out of the login screen
            // with the key.
            case KeyEvent.KEYCODE_BACK: {
                //拦截返回按钮
                return true;
            }
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA: {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
