/*
 * Gets the current time in epoch seconds and formats second-precision timestamps as Asia/Shanghai
 * local time, whatever the device's time zone.
 */
package com.caldavik.baxi.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @ClassName DateUtil
 * @Description 时间工具类
 **/
public class DateUtil {


    /**
     * 上海时间(秒)
     */
    public static long getShanghaiTimeSeconds()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The time zone changes only calendar fields, not the epoch milliseconds, so the result is
        // the same count of seconds in any zone.
        return calendar.getTimeInMillis()/1000;
    }

    /**
     * 秒级时间戳格式化
     */
    public static String formatTimestamp(long timestamp,String format){
        format = TextUtils.isEmpty(format)?"yyyy-MM-dd HH:mm:ss":format;
        DateFormat st = new SimpleDateFormat(format, Locale.CHINA);
        st.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The seconds are multiplied by 1000 because format takes milliseconds. A null or empty
        // format falls back to yyyy-MM-dd HH:mm:ss.
        return st.format(timestamp*1000);
    }
}
