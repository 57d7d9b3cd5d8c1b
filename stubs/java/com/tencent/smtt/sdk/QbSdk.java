// Stand-in for the X5 core setup: the system WebView needs no core, so each call is accepted and does nothing.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    public interface PreInitCallback {
    }
}
