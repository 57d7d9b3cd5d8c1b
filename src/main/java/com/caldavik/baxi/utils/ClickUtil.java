/*
 * Debounces clicks across the whole app by accepting a click only if at least 1000 ms have passed
 * since the last accepted one.
 */
package com.caldavik.baxi.utils;

/**
 * @ClassName ClickUtil
 * @Description 防重复点击
 **/


public class ClickUtil {

    private static long lastClickTime;

    public synchronized static boolean isValidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000)
            return false;
        lastClickTime = time;
        return true;
    }
}
