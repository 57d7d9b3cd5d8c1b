// Stand-in for the AppUpdate library's DownloadManager (the 2.x API the app calls is not served):
// hands the download to the configured download manager, forwards its callbacks to the app's
// listener, then hands the finished file to the package installer.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;

public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is ignored here, while the library uses it for its download notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        // This calls the configured download manager directly, so with none set it throws, whereas
        // the library falls back to its own downloader.
        configuration.getHttpManager().download(apkUrl, apkName, new OnDownloadListener() {
            @Override
            public void start() {
                listener.start();
            }

            @Override
            public void downloading(int max, int progress) {
                listener.downloading(max, progress);
            }

            @Override
            public void done(File apk) {
                listener.done(apk);
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void error(Exception e) {
                listener.error(e);
            }
        });
    }
}
