/*
 * Reads this app's versionName from the PackageManager.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @ClassName DeviceUtil
 * @Description 设备信息工具类，可以获取设备的相关参数
 **/
public class DeviceUtil
{
    /**
     * 获取当前版本名称
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        // The value stays "" if the lookup throws NameNotFoundException, so callers such as
        // ApkDownloadUtil get an empty string instead of an exception.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }
}
