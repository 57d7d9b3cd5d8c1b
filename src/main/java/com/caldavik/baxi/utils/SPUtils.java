/*
 * Reads and writes small app settings in private SharedPreferences files, with each getter and
 * setter sharing a file name and key. It stores an agreement flag, a message time, four change
 * flags, the user's phone, token and login flag, a download id, a push channel id and a version
 * string. Setters use apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a get right after a set sees the new value. Missing keys read as false, 0 or an
 * empty string.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    /**
     * Returns false until setAgreementAccepted has stored a value.
     */
    public static boolean isAgreementAccepted(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "USER_AGREEMENT", Context.MODE_PRIVATE);
        return share.getBoolean("AGREEMENT_STATUS", false);
    }

    public static void setAgreementAccepted(Context context,
                                            boolean status) {
        SharedPreferences share = context.getSharedPreferences(
                "USER_AGREEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("AGREEMENT_STATUS", status);
        editor.apply();
    }

    /**
     * Returns 0 until setMessageTime has run; no unit is enforced here.
     */
    public static long getMessageTime(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "MESS_DATA", Context.MODE_PRIVATE);
        return share.getLong("MESS_DATA_TIME1", 0);
    }

    public static void setMessageTime(Context context, long time) {
        SharedPreferences share = context.getSharedPreferences(
                "MESS_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("MESS_DATA_TIME1", time);
        editor.apply();
    }

    public static boolean isThirdPage1Changed(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        return share.getBoolean("SHARE_UPDATA_THIRDPAGE1_ISCHANGE", false);
    }

    /**
     * Reads the flag through isThirdPage1Changed and writes the opposite, so it starts at false
     * and alternates with each call. Two calls in a row restore the value, because apply() makes
     * the first write visible to the second read at once.
     */
    public static void toggleThirdPage1Changed(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("SHARE_UPDATA_THIRDPAGE1_ISCHANGE", !isThirdPage1Changed(context));
        editor.apply();
    }

    public static boolean isThirdPage2Changed(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        return share.getBoolean("SHARE_UPDATA_THIRDPAGE2_ISCHANGE", false);
    }

    /**
     * Uses the same read-and-invert step on its own key in the same file.
     */
    public static void toggleThirdPage2Changed(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("SHARE_UPDATA_THIRDPAGE2_ISCHANGE", !isThirdPage2Changed(context));
        editor.apply();
    }

    public static boolean isFourPageChanged(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        return share.getBoolean("SHARE_UPDATA_FOURPAGE_ISCHANGE", false);
    }

    /**
     * Uses the same read-and-invert step; this key starts at false like the others.
     */
    public static void toggleFourPageChanged(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("SHARE_UPDATA_FOURPAGE_ISCHANGE", !isFourPageChanged(context));
        editor.apply();
    }

    public static boolean isFourAllPageChanged(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        return share.getBoolean("SHARE_UPDATA_FOURALLPAGE_ISCHANGE", false);
    }

    /**
     * Uses the same read-and-invert step, on a key separate from the FOURPAGE flag.
     */
    public static void toggleFourAllPageChanged(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "SHARE_ISCHANGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("SHARE_UPDATA_FOURALLPAGE_ISCHANGE", !isFourAllPageChanged(context));
        editor.apply();
    }

    /**
     * Builds a new object with Phone and Token, each an empty string if never saved; the login
     * flag is not included.
     */
    public static JSONObject getUserInfo(Context activity) {
        JSONObject userMsgModel = new JSONObject();
        SharedPreferences userMsg = activity.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        try {
            userMsgModel.put("Phone", userMsg.getString(
                    "SHARE_USER_PHONE_V2", ""));
            userMsgModel.put("Token", userMsg.getString(
                    "SHARE_USER_TOKEN_V2", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userMsgModel;
    }

    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        return userInfo.getBoolean("SHARE_USER_ISLOGIN_V2", false);
    }

    /**
     * Only the flag changes, and phone and token stay stored, so the login state does not depend
     * on whether getUserInfo returns data.
     */
    public static void setUserLoggedIn(Context activity, boolean status) {
        SharedPreferences userMsg = activity.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userMsg.edit();
        editor.putBoolean("SHARE_USER_ISLOGIN_V2", status);
        editor.apply();
    }

    public static String getUserPhone(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        return userInfo.getString("SHARE_USER_PHONE_V2", "");
    }

    /**
     * Writes only the phone and leaves the token as stored.
     */
    public static void setUserPhone(Context context, String phone) {
        SharedPreferences userInfo = context.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("SHARE_USER_PHONE_V2", phone);
        editor.apply();
    }

    /**
     * Both values go through one editor and one apply(), so they are saved together. A null value
     * removes that key, which getUserInfo then reports as empty.
     */
    public static void saveUserInfo(Context activity, String phone,
                                    String token) {
        SharedPreferences userMsg = activity.getSharedPreferences(
                "SHARE_USERINFO_V2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userMsg.edit();
        editor.putString("SHARE_USER_PHONE_V2", phone);
        editor.putString("SHARE_USER_TOKEN_V2", token);
        editor.apply();
    }

    /**
     * Returns 0 until setDownloadId has stored an id.
     */
    public static long getDownloadId(Context context) {
        SharedPreferences download = context.getSharedPreferences(
                "APK_ID", Context.MODE_PRIVATE);
        return download.getLong("APK_DOWNLOAD_ID", 0L);
    }

    public static void setDownloadId(Context context, long id) {
        SharedPreferences download = context.getSharedPreferences(
                "APK_ID", Context.MODE_PRIVATE);
        download.edit().putLong("APK_DOWNLOAD_ID", id).apply();
    }

    /**
     * Returns an empty string until setPushChannelId stores a value.
     */
    public static String getPushChannelId(Context context) {
        SharedPreferences channel = context.getSharedPreferences(
                "SHARE_PUSH", Context.MODE_PRIVATE);
        return channel.getString("SHARE_PUSH_CHANNELID", "");
    }

    public static void setPushChannelId(Context context, String channelId) {
        SharedPreferences channel = context.getSharedPreferences(
                "SHARE_PUSH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = channel.edit();
        editor.putString("SHARE_PUSH_CHANNELID", channelId);
        editor.apply();
    }

    /**
     * Returns an empty string until setGuideVersion stores a value.
     */
    public static String getGuideVersion(Context context) {
        return context.getSharedPreferences("SHARE_YINDAO", Context.MODE_PRIVATE)
                .getString("SHARE_YINDAO_VERSION", "");
    }

    public static void setGuideVersion(Context context, String version) {
        SharedPreferences guideShare = context.getSharedPreferences(
                "SHARE_YINDAO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = guideShare.edit();
        editor.putString("SHARE_YINDAO_VERSION", version);
        editor.apply();
    }

}
