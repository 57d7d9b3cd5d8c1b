/*
 * Hands an APK download to Android's DownloadManager and stores the enqueued id through SPUtils.
 * It then polls that download's row every 500 ms on the main thread and turns it into progress,
 * done or error calls on the OnDownloadListener. start() is called right after enqueueing, on the
 * caller's thread. Polling stops when the status is successful or failed, or when the row no
 * longer exists.
 */
package com.caldavik.baxi.down;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.base.BaseHttpDownloadManager;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.caldavik.baxi.utils.SPUtils;

/**
 * 安装包交给系统DownloadManager下载：保存下载id供UpdataBroadcastReceiver比对，并把进度报给下载监听
 */
public class SystemDownloadManager extends BaseHttpDownloadManager {
    private final Context context;
    /**
     * Bound to the main looper, so every listener call made while polling runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SystemDownloadManager(Context context) {
        // The application context is kept, so a long poll does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void download(String apkUrl, String apkName, final OnDownloadListener listener) {
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // With a null type the file goes straight into the app's external files folder, under
        // apkName.
        final long id = dm.enqueue(new DownloadManager.Request(Uri.parse(apkUrl))
                .setDestinationInExternalFilesDir(context, null, apkName));
        SPUtils.setDownloadId(context, id);
        listener.start();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
                // No row means the id is no longer known to DownloadManager, which is reported as
                // an error.
                if (!cursor.moveToFirst()) {
                    listener.error(new IllegalStateException("download " + id + " removed"));
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long max = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long progress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                cursor.close();
                // DownloadManager reports a total of -1 until the size is known, so progress is
                // sent only once it is.
                if (max > 0) {
                    listener.downloading((int) max, (int) progress);
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The finished file is taken from UpdataBroadcastReceiver, not from the
                    // cursor.
                    listener.done(UpdataBroadcastReceiver.getDownloadedApkFile(context));
                } else if (status == DownloadManager.STATUS_FAILED) {
                    listener.error(new IllegalStateException("download " + id + " failed"));
                } else {
                    // Pending, running or paused: the same Runnable is posted again, so polling
                    // goes on every 500 ms until a final status.
                    handler.postDelayed(this, 500);
                }
            }
        });
    }
}
