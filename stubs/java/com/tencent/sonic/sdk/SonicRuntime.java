// Stand-in for the VasSonic runtime: what the app supplies to the session engine.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data);

    public abstract String getUserAgent();

    public abstract String getCurrentUrlCookie(String url);

    public abstract File getSonicCacheDir();

    public abstract void log(String tag, int level, String message);
}
