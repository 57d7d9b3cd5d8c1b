/*
 * Sends form-encoded POST requests through one shared OkHttp client and delivers each outcome to
 * an HttpResponseHandler on the main thread. Both request methods add an "Attach" parameter
 * holding a JSON string with the channel type, push channel id, app version name and stored user
 * token. They then log the URL and data, enqueue the call, and record it in a map by TAG so
 * cancelRequest can reach it. Responses are read on OkHttp's worker thread, and every handler
 * callback and dialog is posted through mainHandler. postRequest interprets a JSON object by its
 * ResultCode field, while postRequestAny hands any parsed JSON object or array straight to the
 * handler.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.login.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求工具类（OkHttp）
 */
public class HttpUtil {

    /**
     * Single client shared by every request, built once in the private constructor with the
     * timeouts set there.
     */
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so runnables posted from OkHttp's worker threads run on the UI
     * thread, where the handler callbacks and AlertDialogUtil dialogs are invoked.
     */
    private final Handler mainHandler;
    /**
     * Holds the latest Call per TAG; put replaces any earlier call stored under the same TAG, so
     * cancelRequest can only reach the most recent one.
     */
    private final Map<String, Call> calls = new HashMap<>();

    /**
     * volatile so that the unsynchronized read in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile HttpUtil instance;

    static {
        MediaType.parse("*/*");
    }

    private HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Allows 10 s to connect and 30 s to send the body, but up to 300 s between reads of the
        // response, so slow replies are still awaited.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(300L, TimeUnit.SECONDS);

        client = builder.build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 取消指定 TAG 的请求
     */
    public void cancelRequest(String TAG) {
        // An unknown TAG does nothing, and an already cancelled call is left alone. OkHttp reports
        // a cancelled call that has not completed through onFailure, so the handler still gets
        // onFinish and onError.
        if (calls.containsKey(TAG)) {
            Call call = calls.get(TAG);
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * POST 请求（带对话框）
     */
    public void post(final Context context, String TAG, String url, HttpParamModel params,
                      final HttpResponseHandler handler) {
        // Shows messages (isShowMsg true) and passes requestCode -1, so handlers see -1 for every
        // request made this way.
        postRequest(context, TAG, url, params, handler, true, -1);
    }

    /**
     * POST 请求 — 按 ResultCode 处理返回的 JSON 对象
     */
    public void postRequest(final Context context, String TAG, String url, HttpParamModel params,
                            final HttpResponseHandler handler, final boolean isShowMsg,
                            final int requestCode) {
        // A null params is replaced by an empty model so the Attach field can still be added
        // below.
        if (params == null) {
            params = HttpParamModel.newInstance();
        }

        JSONObject objAtt = new JSONObject();
        ModelUtil.putString(objAtt, "ChannelType", "2");
        ModelUtil.putString(objAtt, "Channel", SPUtils.getPushChannelId(context));
        ModelUtil.putString(objAtt, "VersionCode", DeviceUtil.getVersionName(context));
        ModelUtil.putString(objAtt, "Token", ModelUtil.getNestedString(SPUtils.getUserInfo(context), "Token"));
        // Sent as one form field whose value is the serialized JSON text, alongside the caller's
        // own fields; the params object passed in gains this field.
        params.addParam("Attach", objAtt.toString());

        LogUtil.logInfo("params", "url=" + url);
        LogUtil.logInfo("params", "data=" + params.toString());

        // TAG serves both as the OkHttp request tag and as the key in calls.
        Request request = new Request.Builder()
                .url(url)
                .post(params.formBuilder.build())
                .tag(TAG)
                .build();

        final Call call = client.newCall(request);
        calls.put(TAG, call);

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // each branch posts its work to mainHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network-level failure: with no handler nothing is posted; otherwise onFinish
                // runs before onError with null JSON, and the network-error message appears only
                // when isShowMsg is set.
                if (handler != null) {
                    mainHandler.post(() -> {
                        handler.onFinish(requestCode);
                        handler.onError(null, requestCode);
                        if (isShowMsg) {
                            AlertDialogUtil.showMessage(context, "网络异常,请稍后再试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Without a handler there is nobody to notify, so the response is not read at all.
                if (handler == null) return;
                try {
                    // A non-2xx HTTP status gets the same onFinish and onError(null) pair as a
                    // network failure, but with the server-error message.
                    if (!response.isSuccessful()) {
                        mainHandler.post(() -> {
                            handler.onFinish(requestCode);
                            handler.onError(null, requestCode);
                            if (isShowMsg) {
                                AlertDialogUtil.showMessage(context, "服务器异常,请稍后再试");
                            }
                        });
                    } else {
                        // string() reads the whole body here on the worker thread before posting,
                        // keeping network I/O off the main thread; a failure while reading goes to
                        // the outer catch.
                        final String result = response.body().string();
                        mainHandler.post(() -> {
                            try {
                                LogUtil.logInfo("ResultCode", "ResultCode=" + result);
                                handler.onFinish(requestCode);
                                JSONObject object = ModelUtil.parseJsonObject(result);
                                if (object != null) {
                                    // Dispatch order: any positive ResultCode goes to handleJson;
                                    // -900, -910 and -911 only open dialogs, without handleJson or
                                    // onError. Other codes go to handleJson when ResultMessage is
                                    // empty, else to onError plus that message. E.g. ResultCode 0
                                    // with an empty ResultMessage still reaches handleJson, while
                                    // ResultCode 0 with message "x" calls onError and shows "x"
                                    // when isShowMsg.
                                    if (ModelUtil.getNestedInt(object, "ResultCode") > 0) {
                                        handler.handleJson(object, requestCode);
                                    } else if (ModelUtil.getNestedInt(object, "ResultCode") == -900) {
                                        // Confirm dialog showing the server's message. Its button
                                        // closes every activity tracked by BaseApp, clears the
                                        // logged-in flag, and starts LoginActivity from this
                                        // context.
                                        AlertDialogUtil.showConfirm(
                                                context,
                                                ModelUtil.getNestedString(object, "ResultMessage"),
                                                "立即登录",
                                                () -> {
                                                    ((BaseApp) context.getApplicationContext()).finishAllActivities();
                                                    SPUtils.setUserLoggedIn(context, false);
                                                    context.startActivity(new Intent(context, LoginActivity.class));
                                                });
                                    } else if (ModelUtil.getNestedInt(object, "ResultCode") == -910) {
                                        // -910 shows a dialog only when DownloadUrl is non-empty,
                                        // offering a cancel button and an update button that
                                        // starts ApkDownloadUtil's download; with an empty URL
                                        // nothing is shown.
                                        final String downloadUrl = ModelUtil.getNestedString(object, "DownloadUrl");
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            AlertDialogUtil.showConfirmWithCancel(
                                                    context,
                                                    ModelUtil.getNestedString(object, "ResultMessage"),
                                                    "取消",
                                                    null,
                                                    "立即更新",
                                                    () -> new ApkDownloadUtil(context).downloadApk(downloadUrl));
                                        }
                                    } else if (ModelUtil.getNestedInt(object, "ResultCode") == -911) {
                                        // -911 is handled like -910, but its dialog has only the
                                        // update button, with no cancel option.
                                        final String downloadUrl = ModelUtil.getNestedString(object, "DownloadUrl");
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            AlertDialogUtil.showConfirm(
                                                    context,
                                                    ModelUtil.getNestedString(object, "ResultMessage"),
                                                    "立即更新",
                                                    () -> new ApkDownloadUtil(context).downloadApk(downloadUrl));
                                        }
                                    } else if (TextUtils.isEmpty(
                                            ModelUtil.getNestedString(object, "ResultMessage"))) {
                                        handler.handleJson(object, requestCode);
                                    } else {
                                        handler.onError(object, requestCode);
                                        if (isShowMsg) {
                                            AlertDialogUtil.showMessage(context,
                                                    ModelUtil.getNestedString(object, "ResultMessage"));
                                        }
                                    }
                                } else {
                                    // When parseJsonObject yields null, onError receives null and
                                    // the server-error message is shown.
                                    handler.onError(null, requestCode);
                                    AlertDialogUtil.showMessage(context, "服务器异常,请稍后再试");
                                }
                            } catch (Exception e) {
                                // Any exception thrown while dispatching, including one from the
                                // handler's own callbacks, is reported as onError with null JSON
                                // and a data-error message.
                                handler.onFinish(requestCode);
                                handler.onError(null, requestCode);
                                e.printStackTrace();
                                if (isShowMsg) {
                                    AlertDialogUtil.showMessage(context, "数据异常");
                                }
                            }
                        });
                    }
                } catch (Exception e1) {
                    // Exceptions on the worker thread, such as failing to read the body, are
                    // reported the same way, posted to the main thread.
                    e1.printStackTrace();
                    mainHandler.post(() -> {
                        handler.onFinish(requestCode);
                        handler.onError(null, requestCode);
                        if (isShowMsg) {
                            AlertDialogUtil.showMessage(context, "数据异常");
                        }
                    });
                }
            }
        });
    }

    /**
     * POST 请求（不带对话框）
     */
    public void postQuietly(final Context context, String TAG, String url, HttpParamModel params,
                            final HttpResponseHandler handler) {
        // Routed to postRequestAny with isShowMsg false and requestCode -1, so unlike post it
        // skips ResultCode handling and shows no messages.
        postRequestAny(context, TAG, url, params, handler, false, -1);
    }

    /**
     * POST 请求 — 返回值可为 JSON 对象或 JSON 数组
     */
    public void postRequestAny(final Context context, String TAG, String url, HttpParamModel params,
                               final HttpResponseHandler handler, final boolean isShowMsg,
                               final int requestCode) {
        if (params == null) {
            params = HttpParamModel.newInstance();
        }

        JSONObject objAtt = new JSONObject();
        ModelUtil.putString(objAtt, "ChannelType", "2");
        ModelUtil.putString(objAtt, "Channel", SPUtils.getPushChannelId(context));
        ModelUtil.putString(objAtt, "VersionCode", DeviceUtil.getVersionName(context));
        ModelUtil.putString(objAtt, "Token", ModelUtil.getNestedString(SPUtils.getUserInfo(context), "Token"));
        params.addParam("Attach", objAtt.toString());

        LogUtil.logInfo("params", "url=" + url);
        LogUtil.logInfo("params", "data=" + params.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(params.formBuilder.build())
                .tag(TAG)
                .build();

        final Call call = client.newCall(request);
        calls.put(TAG, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Unlike postRequest, a null handler does not stop the request or the reading of
                // its body. Only the callbacks are skipped, and the failure messages depend on
                // isShowMsg alone, shown before the callbacks run.
                mainHandler.post(() -> {
                    if (isShowMsg) {
                        AlertDialogUtil.showMessage(context, "网络异常,请稍后再试");
                    }
                    if (handler != null) {
                        handler.onFinish(requestCode);
                        handler.onError(null, requestCode);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        mainHandler.post(() -> {
                            if (isShowMsg) {
                                AlertDialogUtil.showMessage(context, "网络异常,请稍后再试");
                            }
                            if (handler != null) {
                                handler.onFinish(requestCode);
                                handler.onError(null, requestCode);
                            }
                        });
                    } else {
                        // Read fully on the worker thread, as in postRequest, before switching to
                        // the main thread.
                        final String result = response.body().string();
                        mainHandler.post(() -> {
                            if (handler != null) {
                                try {
                                    LogUtil.logInfo("ResultCode", "ResultCode=" + result);
                                    handler.onFinish(requestCode);
                                    Object object;
                                    // The trimmed text decides the parser: " [1,2] " starts with [
                                    // and ends with ], so it goes to parseJsonArray. Anything
                                    // else, such as an object literal or an empty string, goes to
                                    // parseJsonObject.
                                    if (result.trim().startsWith("[") && result.trim().endsWith("]")) {
                                        object = ModelUtil.parseJsonArray(result);
                                    } else {
                                        object = ModelUtil.parseJsonObject(result);
                                    }
                                    if (object != null) {
                                        // handleResponse receives either the array or the object;
                                        // ResultCode is not inspected on this path.
                                        handler.handleResponse(object, requestCode);
                                    } else {
                                        // A null parse result becomes onError(null), with a
                                        // message only when isShowMsg.
                                        if (isShowMsg) {
                                            AlertDialogUtil.showMessage(context, "网络异常,请稍后再试");
                                        }
                                        handler.onError(null, requestCode);
                                    }
                                } catch (Exception e) {
                                    // Errors here, including ones from handleResponse, also
                                    // produce onFinish and onError(null).
                                    if (isShowMsg) {
                                        AlertDialogUtil.showMessage(context, "数据异常");
                                    }
                                    handler.onFinish(requestCode);
                                    handler.onError(null, requestCode);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    mainHandler.post(() -> {
                        if (isShowMsg) {
                            AlertDialogUtil.showMessage(context, "数据异常");
                        }
                        if (handler != null) {
                            handler.onFinish(requestCode);
                            handler.onError(null, requestCode);
                        }
                    });
                }
            }
        });
    }
}
