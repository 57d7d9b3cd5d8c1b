/*
 * Receives a DownloadManager completion broadcast and, when its download id matches the id stored
 * in SPUtils on a device below Android 7.0, starts the package installer on the downloaded file.
 * getDownloadedApkFile looks up that stored id in DownloadManager, keeps only a successful
 * download, and turns its local URI into a File; it returns null in every other case.
 */
package com.caldavik.baxi.down;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.caldavik.baxi.utils.SPUtils;

import java.io.File;

/**
 * 下载完成安装apk接收器
 */
public class UpdataBroadcastReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for any other download carry a different id and fail the comparison below.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (SPUtils.getDownloadId(context) == id) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 7.0以下直接打开apk安装
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                File file = getDownloadedApkFile(context);
                if (file != null && file.exists()) {
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd" + ".android.package-archive");
                    // The receiver's context is not an Activity, so the installer has to be
                    // started as a new task.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(installIntent);
                }
            }
        }
    }

    public static File getDownloadedApkFile(Context context) {
        File file = null;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = SPUtils.getDownloadId(context);
        // -1 means no download id is stored, and the method returns null.
        if (id != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            // With the status filter, a pending, paused or failed download gives no row, so the
            // method returns null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = dm.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return file;
    }
}
