/*
 * Application subclass that starts several third-party SDKs once per process in onCreate and keeps
 * a process-wide list of activities. Activities are added with pushActivity and dropped with
 * removeActivity, and finishAllActivities finishes each remaining entry and then empties the list.
 * The list is static, so every instance shares it.
 */
package com.caldavik.baxi.app;

import android.app.Activity;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.caldavik.baxi.utils.sonic.SonicRuntimeImpl;
import com.mob.MobSDK;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class BaseApp extends MultiDexApplication {

    /**
     * Built on the first pushActivity call rather than at class load, which is why removeActivity
     * checks for null. It is declared as a Stack but used only through the List methods add,
     * remove and clear.
     */
    private static List<Activity> activities;

    @Override
    public void onCreate() {
        super.onCreate();

        initThirdPartySdks();

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }


    private void initThirdPartySdks() {

        //初始化MobSDK
        MobSDK.init(getApplicationContext());

        //x5内核初始化
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // The callback argument is null, so nothing here learns whether the X5 environment
        // started.
        QbSdk.initX5Environment(getApplicationContext(), null);

        QbSdk.setDownloadWithoutWifi(true);

        //信鸽推送
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush","注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush","注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        //初始化SonicEngine
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplicationContext()), new SonicConfig.Builder().build());
        }

    }



    /**
     * 加入到Activity 容器中进行管理
     * @param activity
     */
    public void pushActivity(Activity activity){
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // Duplicates are not checked, so pushing the same activity twice lists it twice.
        activities.add(activity);
    }


    /**
     * 关闭并清空 Activity 容器中的所有Activity
     */
    public void finishAllActivities() {
        // Entries are finished in insertion order, and null entries, which add accepts, are
        // skipped. The list is cleared after the loop because removing inside a for-each would
        // throw ConcurrentModificationException.
        for (Activity activity : activities) {
            if(activity != null){
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 移除 Activity 容器中指定的Activity
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activities != null){
            // Activity removal uses equals, which for Activity is identity, and remove drops only
            // the first match, so an activity pushed twice stays listed once.
            activities.remove(activity);
        }
    }
}
