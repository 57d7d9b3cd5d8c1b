// Stand-in for a VasSonic session: fetches one page in the background and hands it to its client.
package com.tencent.sonic.sdk;

import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SonicSession {
    private static final String TAG = "SonicSession";

    final String url;
    private final SonicEngine engine;
    private final SonicSessionConfig config;
    private volatile String html;
    private volatile HashMap<String, String> responseHeaders;
    private boolean htmlServed;
    private SonicSessionClient client;

    SonicSession(SonicEngine engine, String url, SonicSessionConfig config) {
        this.engine = engine;
        this.url = url;
        this.config = config;
    }

    void start() {
        Intent intent = new Intent();
        intent.putExtra("User-Agent", engine.runtime.getUserAgent());
        String cookie = engine.runtime.getCurrentUrlCookie(url);
        if (cookie != null) {
            intent.putExtra("Cookie", cookie);
        }
        SonicSessionConnection connection = config.connectionInterceptor != null
                ? config.connectionInterceptor.getConnection(this, intent)
                : new SonicSessionConnection.SessionConnectionDefaultImpl(this, intent);
        new Thread(() -> fetch(connection), TAG).start();
    }

    private void fetch(SonicSessionConnection connection) {
        try {
            String page = connection.fetchHtml();
            if (page == null) {
                return;
            }
            responseHeaders = connection.responseHeaders;
            html = page;
            writeCacheFile(page);
        } catch (IOException e) {
            engine.runtime.log(TAG, Log.WARN, "fetching " + url + " failed: " + e);
        }
    }

    private void writeCacheFile(String page) throws IOException {
        File dir = engine.runtime.getSonicCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, getCacheFileName()))) {
            out.write(page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String getCacheFileName() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x.html", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void bindClient(SonicSessionClient client) {
        this.client = client;
        client.session = this;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public void destroy() {
        engine.removeSession(this);
        html = null;
    }

    synchronized void onClientReady() {
        if (config.supportLocalServer && html != null) {
            htmlServed = true;
            client.loadDataWithBaseUrlAndHeader(url, html, "text/html", "utf-8", url, responseHeaders);
        } else {
            client.loadUrl(url, null);
        }
    }

    synchronized Object onRequestResource(String requestUrl) {
        String page = html;
        if (htmlServed || page == null || !url.equals(requestUrl)) {
            return null;
        }
        htmlServed = true;
        return engine.runtime.createWebResourceResponse("text/html", "utf-8",
                new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)));
    }

    synchronized void onPageFinish(String finishedUrl) {
        if (url.equals(finishedUrl)) {
            htmlServed = true;
        }
    }
}
