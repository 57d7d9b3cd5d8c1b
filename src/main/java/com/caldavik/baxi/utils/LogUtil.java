/*
 * Writes info-level Android log entries only while Config.logEnabled is true.
 */
package com.caldavik.baxi.utils;

import android.util.Log;

import com.caldavik.baxi.app.Config;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * 输出信息日志
     */
    public static void logInfo(String lable, String content) {
        if (Config.logEnabled) {
            Log.i(lable, content);
        }
    }
}
