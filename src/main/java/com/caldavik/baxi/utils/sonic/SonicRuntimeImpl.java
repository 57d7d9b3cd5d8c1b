package com.caldavik.baxi.utils.sonic;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.sonic.sdk.SonicRuntime;

import java.io.File;
import java.io.InputStream;

/**
 * Sonic runtime for the app: pages fetched by a session are answered as X5 WebResourceResponse
 * objects, which WebViewActivity's shouldInterceptRequest hands to the WebView.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, data);
    }

    /**
     * The same agent WebViewActivity gives its WebView, so a page fetched by the session is
     * requested as the WebView would request it.
     */
    @Override
    public String getUserAgent() {
        return String.format("%s/chinaxdr/", WebSettings.getDefaultUserAgent(context));
    }

    @Override
    public String getCurrentUrlCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public File getSonicCacheDir() {
        return new File(context.getCacheDir(), "sonic");
    }

    @Override
    public void log(String tag, int level, String message) {
        Log.println(level, tag, message);
    }
}
