// Stand-in for the AppUpdate library's configuration (the 2.x API the app calls is not served).
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

public class UpdateConfiguration {
    private OnDownloadListenerAdapter onDownloadListener;

    public UpdateConfiguration setOnDownloadListener(OnDownloadListenerAdapter listener) {
        this.onDownloadListener = listener;
        return this;
    }

    public OnDownloadListenerAdapter getOnDownloadListener() {
        return onDownloadListener;
    }
}
