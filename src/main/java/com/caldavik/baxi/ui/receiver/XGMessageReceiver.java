/*
 * Receives callbacks from the push SDK and acts on a few of them. A notification click of the
 * "clicked" type opens WelcomeActivity in a new task with the click result attached, and
 * WelcomeActivity reads that result back under the same key. A registration with error code 0
 * stores the token through SPUtils. Tag set, delete and query results are only logged, and the
 * other callbacks have empty bodies. The click, register, set-tag and delete-tag handlers return
 * early on a null context, and the first two also return early on a null result.
 */
package com.caldavik.baxi.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldavik.baxi.ui.start.WelcomeActivity;
import com.caldavik.baxi.utils.SPUtils;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {

    /**
     * 启动首页面
     *
     * @param context 上下文
     */
    private void startWelcomeActivity(Context context, XGPushClickedResult clickedResult) {
        Intent intent = new Intent();
        // The application context is used both to target the activity and to start it, because a
        // receiver has no activity of its own to start from.
        intent.setClass(context.getApplicationContext(), WelcomeActivity.class);
        //在activity外必须使用该flag,系统自动为我们创建一个task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // WelcomeActivity reads the clicked result under the push SDK's key and hands its content on.
        intent.putExtra("tag.tpush.NOTIFIC", clickedResult);
        context.getApplicationContext().startActivity(intent);

    }

    /**
     * 展现的通知被点击时触发
     *
     * @param context    上下文
     * @param clickedResult 消息
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult clickedResult) {
        if (context == null || clickedResult == null) {
            return;
        }
        String notificationActionResult;
        // Only the "clicked" action opens the welcome screen. A "delete" action is only logged,
        // and any other type logs an empty message.
        if (clickedResult.getActionType() == NotificationAction.clicked.getType()) {
            notificationActionResult = "通知被打开 :" + clickedResult;
            //启动首页面
            startWelcomeActivity(context, clickedResult);
        } else if (clickedResult.getActionType() == NotificationAction.delete.getType()) {
            notificationActionResult = "通知被清除 :" + clickedResult;
        } else {
            notificationActionResult = "";
        }
        // The custom content is parsed as a JSON object, and only its "key" member is read. For
        // example, {"key":"abc"} logs "get custom value:abc". Content that is not JSON is caught,
        // its stack trace is printed, and the handler still reaches the final log.
        String customContent = clickedResult.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing member and for a JSON null, so {"key":null}
                // logs nothing.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("tPush", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("tPush", notificationActionResult);
    }

    /**
     * 接受Token
     *
     * @param context      Context
     * @param errorCode    错误码
     * @param registerResult 返回的结果
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {
        if (context == null || registerResult == null) {
            return;
        }
        String text;
        // Error code 0 means success, and only then is the token saved as the push channel id. On
        // failure the result and the code are only logged.
        if (errorCode == 0) {
            String token = registerResult.getToken();
            text = "注册成功 token：" + token;
            SPUtils.setPushChannelId(context, token);
        } else {
            text = registerResult + "注册失败，错误码：" + errorCode;
        }
        Log.d("tPush", text);
    }

    /**
     * This callback, and the account, shown-notification, text-message and attribute callbacks
     * below, have empty bodies, so those events are dropped.
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text;
        // The tag name is wrapped in quotes in the message. For example, tag vip with error code 1
        // gives "vip" followed by the failure text and 1.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("tPush", text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text;
        // Uses the same success-or-failure message pattern as onSetTagResult, with the delete
        // wording.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("tPush", text);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {

    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult showedResult) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeKey) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeKey) {

    }

    /**
     * 查询Tag
     *
     * @param errorCode      错误码
     * @param tagNames       tag
     * @param operationName 操作名称
     */
    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tagNames, String operationName) {
        // Unlike the tag handlers above, this one checks nothing and logs the code, operation name
        // and tag names even when the context is null.
        Log.i("tPush", "action - onQueryTagsResult, " + "errorCode:" + errorCode + ", operateName:" + operationName + ", data: " + tagNames);
    }
}
