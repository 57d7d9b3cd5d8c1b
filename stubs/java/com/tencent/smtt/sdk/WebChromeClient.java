// Stand-in for the X5 chrome client; WebView forwards the system WebView's progress to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
