/*
 * Builds and shows MaterialDialog popups with one color scheme: a message with one or two buttons,
 * or a text input. The static helpers create a fresh instance on each call and forward to the
 * instance methods. The message methods all end in showDialog, while the input methods build their
 * own dialog. Each instance keeps its last dialog in one field, and showDialog dismisses that
 * dialog before showing a new one. A button click dismisses the dialog and then runs the matching
 * AlertDialogCallBack, if there is one.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.R;

/**
 * 弹窗封装工具类(AlertDialog)
 */
public class AlertDialogUtil {

    /**
     * Holds the last dialog this instance built. The static helpers make a new instance every
     * time, so they never dismiss a dialog opened by an earlier static call.
     */
    private MaterialDialog dialog = null;
    private Context context;

    /**
     * 构造方法
     */
    public AlertDialogUtil(Context context) {
        this.context = context;
    }


    /**
     * 普通样式信息弹窗，标题固定为：提示
     */
    public static void showMessage(final Context context, final String message) {
        // The title is fixed to "提示". The call goes through showTitledMessage, so the dialog has
        // only a "确定" button and cannot be cancelled.
        new AlertDialogUtil(context).showTitledMessage("提示", message);
    }

    /**
     * 带有一个按钮的样式信息弹窗
     */
    public static void showConfirm(Context context, String message, String positive, final AlertDialogCallBack callBack) {
        new AlertDialogUtil(context).showSingleButton("提示", message, positive, callBack);
    }


    /**
     * The static two-button form with the title fixed to "提示". Like every wrapper here it passes
     * isCanCancel false, so only the two buttons close the dialog.
     */
    public static void showConfirmWithCancel(final Context context, final String message, final String negative, final AlertDialogCallBack negativeCallback,
                                             final String positive, final AlertDialogCallBack positiveCallback) {
        new AlertDialogUtil(context).showDoubleButton("提示", message, negative, negativeCallback, positive, positiveCallback);
    }

    //上面是几中形式的，下面是实现


    /**
     * 普通样式信息弹窗
     */
    public void showMessage(final String message) {
        // The empty negative text leaves out the cancel button. The "确定" button has no callback,
        // so it only dismisses. Back press and outside taps are both disabled.
        showDialog("提示", message, "", null, "确定", null, false);
    }

    /**
     * The same as showMessage but with the caller's title. A null or empty title leaves the dialog
     * without a title.
     */
    public void showTitledMessage(final String title, final String message) {
        showDialog(title, message, "", null, "确定", null, false);
    }

    /**
     * 带有一个按钮的样式信息弹窗
     *
     * @param title      标题文字
     * @param message    提示信息
     * @param positive   确认按钮文字
     * @param callBack   确认按钮回调
     */
    public void showSingleButton(String title, String message, String positive, final AlertDialogCallBack callBack) {
        // The empty negative text means only the positive button appears, so callBack runs on the
        // only way out of the dialog.
        showDialog(title, message, "", null, positive, callBack, false);
    }


    /**
     * 带有两个按钮的样式信息弹窗(自定义按钮)
     *
     * @param title              标题文字
     * @param message            提示信息
     * @param negative           取消按钮文字
     * @param negativeCallBack   取消按钮回调
     * @param confirm            确认按钮文字
     * @param confirmCallBack    确认按钮回调
     */
    public void showDoubleButton(String title, String message, String negative, final AlertDialogCallBack negativeCallBack, String confirm, final AlertDialogCallBack confirmCallBack) {
        showDialog(title, message, negative, negativeCallBack, confirm, confirmCallBack, false);
    }


    /**
     * MaterialDialog 弹窗处理
     *
     * @param title            标题文字
     * @param message          提示信息
     * @param negative         取消按钮文字
     * @param negativeCallback 取消按钮回调
     * @param positive         确认按钮文字
     * @param positiveCallback 确认按钮回调
     * @param isCanCancel      是否可以被取消
     */
    public void showDialog(final String title, final String message,
                            final String negative, final AlertDialogCallBack negativeCallback,
                            final String positive, final AlertDialogCallBack positiveCallback,
                            final boolean isCanCancel) {
        // Any exception while building or showing is caught and only its message is logged, so a
        // dialog that failed to appear shows up only in the log.
        try {
// 先取消之前的dialog
            if (dialog != null)
                dialog.dismiss();
            // The builder colors match showInputWithButtons, so both kinds of dialog look the
            // same.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            // 颜色设置
            builder.titleColorRes(R.color.color_33)
                    .contentColorRes(R.color.color_33)
                    .backgroundColorRes(R.color.color_white)
                    .positiveColorRes(R.color.color_ea55)
                    .negativeColorRes(R.color.color_33);

// 设置主副标题
            if (!TextUtils.isEmpty(title))
                builder.title(title);
            // A null or empty title or content is left unset instead of being shown as blank text.
            if (!TextUtils.isEmpty(message))
                builder.content(message);
// 设置按钮事件
            if (!TextUtils.isEmpty(positive)) {
                builder.positiveText(positive);
                // The listener's dialog parameter is the clicked dialog, not the field. Dismissal
                // runs before the callback, so a callback that opens another dialog does so after
                // this one is closed.
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (positiveCallback != null)
                            positiveCallback.onConfirm();
                    }
                });
            }
            // Without negative text, no negative button and no listener are set. showMessage and
            // showSingleButton depend on this to show one button.
            if (!TextUtils.isEmpty(negative)) {
                builder.negativeText(negative);
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (negativeCallback != null)
                            negativeCallback.onConfirm();
                    }
                });
            }
// 显示初始化
            dialog = builder.build();
            // With isCanCancel false, the dialog closes only through a button or through code, so
            // at least one of positive and negative needs text.
            dialog.setCanceledOnTouchOutside(isCanCancel);
            dialog.setCancelable(isCanCancel);
            dialog.show();
        } catch (final Exception e) {
            // The log message is the exception's message, which may be null for some exceptions.
            LogUtil.logInfo("CommonUtil showDialog()", e.getMessage());
        }
    }


    /**********************************************
     * function: 回调弹窗
     **********************************************/
    /**
     * @param title     标题
     * @param content   内容
     * @param hint      输入框默认提示语
     * @param callback  回调函数
     */
    public void showInput(String title, String content, String hint, final AlertInputCallBack callback) {
        // The buttons default to "取消" and "确认".
        showInputWithButtons(title, content, hint, "取消", "确认", callback);
    }

    /**
     * @param title     标题
     * @param content   内容
     * @param hint      输入框默认提示语
     * @param negative  取消按钮文案 为空不显示
     * @param positive  确认按钮文案 为空不显示
     * @param callback  回调函数
     */
    public void showInputWithButtons(String title, String content, String hint, final String negative, final String positive, final AlertInputCallBack callback) {
        // Unlike showDialog, this neither closes an earlier dialog nor catches exceptions. The
        // field is simply overwritten.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // 颜色设置
        builder
                .titleColorRes(R.color.color_33)
                .contentColorRes(R.color.color_33)
                .backgroundColorRes(R.color.color_white)
                .positiveColorRes(R.color.color_ea55)
                .negativeColorRes(R.color.color_33);

        // 设置主副标题
        if (!TextUtils.isEmpty(title))
            builder.title(title);
        if (!TextUtils.isEmpty(content))
            builder.content(content);
        // TYPE_CLASS_TEXT without the multi-line flag gives a plain single-line field. The null
        // second argument leaves the field empty, so only the hint shows.
        builder.inputType(InputType.TYPE_CLASS_TEXT)
                .input(hint, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The typed text is passed on as a CharSequence. With a null callback the
                        // input is dropped.
                        if (callback != null) callback.onInput(input);
                    }
                });
        // 设置按钮事件
        if (!TextUtils.isEmpty(positive))
            builder.positiveText(positive);
        // No onPositive or onNegative listener is set here, so the input callback is the caller's
        // only hook into this dialog.
        if (!TextUtils.isEmpty(negative))
            builder.negativeText(negative);
        // 显示初始化
        dialog = builder.build();
        //点击dialog外面不消失,点击返回键不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**********************************************
     * function: 发送弹窗回调接口
     **********************************************/
    /**
     * 弹窗点击回调接口
     */
    public interface AlertDialogCallBack {
        /**
         * Called after the clicked button has already dismissed the dialog. It takes no argument,
         * so one shared implementation cannot tell which button was pressed.
         */
        void onConfirm();
    }

    /**
     * 输入弹窗的回调接口(CharSequence)
     */
    public interface AlertInputCallBack {
        /**
         * Receives whatever text the field held as the library delivers it, which may be empty.
         */
        void onInput(CharSequence input);
    }

}
