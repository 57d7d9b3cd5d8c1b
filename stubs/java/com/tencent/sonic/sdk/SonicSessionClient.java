// Stand-in for the VasSonic client: the bridge between a session and the view that shows its page.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    SonicSession session;

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    public Object requestResource(String url) {
        return session.onRequestResource(url);
    }

    public void pageFinish(String url) {
        session.onPageFinish(url);
    }

    public void clientReady() {
        session.onClientReady();
    }
}
