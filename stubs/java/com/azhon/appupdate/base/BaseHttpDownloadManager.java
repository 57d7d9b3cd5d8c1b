// Stand-in for the AppUpdate library's custom download hook (the 2.x API the app calls is not served).
package com.azhon.appupdate.base;

import com.azhon.appupdate.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {
    public abstract void download(String apkUrl, String apkName, OnDownloadListener listener);
}
