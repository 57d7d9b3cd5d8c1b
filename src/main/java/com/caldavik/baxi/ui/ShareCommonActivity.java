/*
 * Loads share details for the object named by the ObjectId and ObjectType extras, lets the user
 * pick a channel from a popup menu, records the share with the server, and then hands it to a
 * social platform. shareData holds the loaded response and feeds both the visible fields and the
 * later share. shareType, set by the menu and starting at 2, decides which fields show, which
 * checks sendShare applies and what follows once the server accepts. Sending goes through
 * sendShare from the title-bar send button or the QR code button, each guarded by
 * ClickUtil.isValidClick.
 */
package com.caldavik.baxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityShareLayoutBinding;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.ClickUtil;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.imageload.ImageLoad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ShareCommonActivity extends BaseActivity {
    private ActivityShareLayoutBinding binding;
    /**
     * Object type sent to the share-load endpoint; 1 when the intent has no ObjectType extra.
     */
    private int objectType;
    private String objectId;
    /**
     * Starts as an empty object, so lookups made before loadShareInfo answers act on an empty
     * object rather than on null; the whole response then replaces it.
     */
    private JSONObject shareData;
    /**
     * Selected channel: 1 email, 2 WeChat friend, 3 WeChat moments, 4 QQ, 5 QR code, matching the
     * menu items and the switch in sendShare.
     */
    private int shareType = 2;

    public ShareCommonActivity() {
        this.shareData = new JSONObject();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        systemBarUtil.applyDefaultStatusBar(this);

        objectType = getIntent().getIntExtra("ObjectType", 1);
        // A missing ObjectId extra leaves objectId null, and it is still passed to addParam.
        objectId = getIntent().getStringExtra("ObjectId");

        // Views are set up before the request so that bindShareData has fields to fill when the
        // response arrives.
        initViews();
        progressUtil.show(null, "加载中...", false);
        loadShareInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is routed through the return button's click, so it also hides the soft
                // keyboard, the same as tapping that button.
                binding.titleBinding.returnButton.performClick();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void loadShareInfo() {
        HttpParamModel paramsModel = HttpParamModel.newInstance();
        paramsModel.addParam("ObjectId", objectId);
        paramsModel.addParam("ObjectType", String.format("%s", objectType));

        httpUtil.post(this, getClass().getSimpleName(), Config.URL.shareLoadUrl,
                paramsModel, new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        // ShareId, Link, Content, ImgUrl and QRCodeUrl, read later, all come from
                        // this response.
                        shareData = jsonObject;
                        bindShareData();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    private void bindShareData() {
        // Pre-fills the email body and the editable title; sendShare and shareBySdk use the title
        // field's current text, not the response's Title.
        binding.shareEmailEt.setText(ModelUtil.getNestedString(shareData, "EmailContent"));
        binding.shareUserTitle.setText(ModelUtil.getNestedString(shareData, "Title"));
    }

    @SuppressLint("SetTextI18n")
    private void bindListeners() {
        binding.titleBinding.returnButton.setOnClickListener(this::onBackClicked);
        binding.titleBinding.rightButton.setOnClickListener(this::onSendClicked);
        binding.shareCodeBtn.setOnClickListener(this::onQrCodeClicked);
        // The whole channel row opens the menu, not only its label.
        binding.shareBtnLayout.setOnClickListener(this::showShareMenu);
    }

    private void initViews() {
        bindListeners();

        binding.titleBinding.titleText.setText("分享");
        binding.titleBinding.rightButton.setText("发送");

        binding.titleBinding.titleText.setVisibility(View.VISIBLE);
        binding.titleBinding.returnButton.setVisibility(View.VISIBLE);
        binding.titleBinding.rightButton.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View v) {
        finish();
        // finish() only schedules the close, so hiding the keyboard afterwards still runs against
        // this activity.
        CommonUtil.hideSoftInput(this);
    }

    private void onSendClicked(View v) {
        if (ClickUtil.isValidClick()) sendShare();
    }

    private void onQrCodeClicked(View v) {
        if (ClickUtil.isValidClick()) {
            // Also records the share with shareType as it stands; with type 5 the server gets a
            // share record, but the success switch has no case for 5, so no platform share
            // follows.
            ImageLoad.loadImage(this, ModelUtil.getNestedString(shareData, "QRCodeUrl"), binding.shareCodeIv);
            sendShare();
        }
    }

    private void showShareMenu(View v) {
        PopupMenu popup = new PopupMenu(this, binding.shareBtnLayout);
        popup.getMenuInflater().inflate(R.menu.share_meau_layout, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);

        // 通过反射让弹出菜单显示图标
        try {
            Field[] fields = popup.getClass().getDeclaredFields();

            // If no field is named mPopup, nothing is called and the menu shows without icons; any
            // reflection error is caught and only printed, and the menu still opens.
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Class.forName on the object's own class name gives that same class, so
                    // getMethod looks for a public setForceShowIcon on the helper's runtime type.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method method = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    method.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.show();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Set by the four channel branches and applied after the if-chain; the QR branch and
        // unknown items return early and skip it.
        int drawableId;

        // Each branch stores the channel and shows only its fields: email shows the recipient and
        // body, WeChat and QQ show only the title, and QR shows the code area and hides the send
        // button.
        if (item.getItemId() == R.id.action_item1) {
            shareType = 1;
            binding.shareSelectTv.setText("Email");
            binding.titleBinding.rightButton.setVisibility(View.VISIBLE);
            binding.shareCodeLayout.setVisibility(View.GONE);
            binding.shareEmailEt.setVisibility(View.VISIBLE);
            binding.shareNameLayout.setVisibility(View.VISIBLE);
            binding.shareTitleLayout.setVisibility(View.VISIBLE);
            drawableId = R.drawable.share_item1_icon;
        } else if (item.getItemId() == R.id.action_item2) {
            shareType = 2;
            binding.shareSelectTv.setText("微信好友");
            binding.titleBinding.rightButton.setVisibility(View.VISIBLE);
            binding.shareCodeLayout.setVisibility(View.GONE);
            binding.shareTitleLayout.setVisibility(View.VISIBLE);
            binding.shareEmailEt.setVisibility(View.GONE);
            binding.shareNameLayout.setVisibility(View.GONE);
            drawableId = R.drawable.share_item2_icon;
        } else if (item.getItemId() == R.id.action_item3) {
            shareType = 3;
            binding.shareSelectTv.setText("朋友圈");
            binding.titleBinding.rightButton.setVisibility(View.VISIBLE);
            binding.shareCodeLayout.setVisibility(View.GONE);
            binding.shareTitleLayout.setVisibility(View.VISIBLE);
            binding.shareEmailEt.setVisibility(View.GONE);
            binding.shareNameLayout.setVisibility(View.GONE);
            drawableId = R.drawable.share_item3_icon;
        } else if (item.getItemId() == R.id.action_item4) {
            shareType = 4;
            binding.shareSelectTv.setText("QQ");
            binding.titleBinding.rightButton.setVisibility(View.VISIBLE);
            binding.shareCodeLayout.setVisibility(View.GONE);
            binding.shareTitleLayout.setVisibility(View.VISIBLE);
            binding.shareEmailEt.setVisibility(View.GONE);
            binding.shareNameLayout.setVisibility(View.GONE);
            drawableId = R.drawable.share_item4_icon;
        } else if (item.getItemId() == R.id.action_item5) {
            shareType = 5;
            binding.shareSelectTv.setText("点击生成二维码");
            binding.titleBinding.rightButton.setVisibility(View.GONE);
            binding.shareCodeLayout.setVisibility(View.VISIBLE);
            binding.shareTitleLayout.setVisibility(View.VISIBLE);
            binding.shareEmailEt.setVisibility(View.GONE);
            binding.shareNameLayout.setVisibility(View.GONE);
            binding.shareSelectIv.setImageResource(R.drawable.share_item5_icon);
            // For QR the keyboard opens on the title field instead of closing, and the icon is set
            // inside the branch because it returns early.
            CommonUtil.showKeyboard(this, binding.shareUserTitle);
            return true;
        } else {
            // An unrecognised item still counts as handled and changes nothing.
            return true;
        }

        binding.shareSelectIv.setImageResource(drawableId);
        CommonUtil.hideSoftInput(this);
        return true;
    }

    private void shareBySdk(String name) {
        OnekeyShare oks = new OnekeyShare();

        // The platform is set only when a name is given; sendShare always passes one.
        if (name != null) oks.setPlatform(name);

        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(binding.shareUserTitle.getText().toString());

        // 标题链接
        oks.setTitleUrl(ModelUtil.getNestedString(shareData, "Link"));

        // 分享文本
        oks.setText(ModelUtil.getNestedString(shareData, "Content"));

        // 图片的网络路径
        oks.setImageUrl(ModelUtil.getNestedString(shareData, "ImgUrl"));

        // 分享链接
        oks.setUrl(ModelUtil.getNestedString(shareData, "Link"));

        // 评论
        oks.setComment(binding.shareUserTitle.getText().toString());

        // 网站名称
        oks.setSite(binding.shareUserTitle.getText().toString());

        // 网站地址
        oks.setSiteUrl(ModelUtil.getNestedString(shareData, "Link"));

        // 启动分享GUI
        oks.show(this);
    }

    private void sendShare() {
        // The values are read once, so the same strings are both checked and sent.
        String recipient = binding.shareUserName.getText().toString();
        String emailContent = binding.shareEmailEt.getText().toString();
        String shareTitle = binding.shareUserTitle.getText().toString();

        // Checks run in the order recipient, title, body, so an email share with all fields blank
        // reports the recipient message first; only type 1 needs recipient and body, and every
        // type needs a title.
        if (shareType == 1 && TextUtils.isEmpty(recipient)) {
            alertDialogUtil.showMessage("请完善邮件分享内容");
            return;
        }

        if (TextUtils.isEmpty(shareTitle)) {
            alertDialogUtil.showMessage("请完善分享主题");
            return;
        }

        if (shareType == 1 && TextUtils.isEmpty(emailContent)) {
            alertDialogUtil.showMessage("请完善邮件分享内容");
            return;
        }

        // Recipient and body are sent for every type, even when their fields are hidden, with
        // whatever text they hold.
        HttpParamModel paramsModel = HttpParamModel.newInstance();
        paramsModel.addParam("Type", String.format("%s", shareType));
        paramsModel.addParam("ShareId", ModelUtil.getNestedString(shareData, "ShareId"));
        paramsModel.addParam("Recipient", recipient);
        paramsModel.addParam("Title", shareTitle);
        paramsModel.addParam("EmailContent", emailContent);

        progressUtil.show(null, "分享中...", false);

        httpUtil.post(this, getClass().getSimpleName(), Config.URL.shareSuccessUrl, paramsModel,
                new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        // Both tracking-page flags are toggled on success; ThirdFragment compares
                        // each page's savedFlag with these stored values when it is shown again
                        // and reloads a page whose flag differs.
                        SPUtils.toggleThirdPage1Changed(ShareCommonActivity.this);
                        SPUtils.toggleThirdPage2Changed(ShareCommonActivity.this);

                        // Email only shows a confirmation; 2 to 4 open the matching platform
                        // through shareBySdk; 5 has no case and nothing more happens.
                        switch (shareType) {
                            case 1:
                                alertDialogUtil.showMessage("邮件发送成功");
                                break;
                            case 2:
                                shareBySdk(Wechat.NAME);
                                break;
                            case 3:
                                shareBySdk(WechatMoments.NAME);
                                break;
                            case 4:
                                shareBySdk(QQ.NAME);
                                break;
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }
}
