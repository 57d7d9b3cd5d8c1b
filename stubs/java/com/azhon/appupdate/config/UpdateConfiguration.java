// Stand-in for the AppUpdate library's configuration (the 2.x API the app calls is not served).
package com.azhon.appupdate.config;

import com.azhon.appupdate.base.BaseHttpDownloadManager;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

public class UpdateConfiguration {
    private OnDownloadListenerAdapter onDownloadListener;
    private BaseHttpDownloadManager httpManager;

    public UpdateConfiguration setOnDownloadListener(OnDownloadListenerAdapter listener) {
        this.onDownloadListener = listener;
        return this;
    }

    public OnDownloadListenerAdapter getOnDownloadListener() {
        return onDownloadListener;
    }

    public UpdateConfiguration setHttpManager(BaseHttpDownloadManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public BaseHttpDownloadManager getHttpManager() {
        return httpManager;
    }
}
