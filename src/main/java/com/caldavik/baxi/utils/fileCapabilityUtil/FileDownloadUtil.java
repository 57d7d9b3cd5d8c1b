/*
 * Downloads a URL once into FileUtil's cache folder on a new thread, naming the file with
 * FileUtil.getFileName, and hands that name back on the main thread. If the file already exists,
 * the callback runs at once on the caller's thread and no request is made. On any failure the
 * partial file is deleted and a toast is shown, and the callback is not called.
 */
package com.caldavik.baxi.utils.fileCapabilityUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caldavik.baxi.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUtil {

    public interface DownloadInterface {
        void onDownloaded(String fileName);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloadUtil(Context context) {
        this.context = context;
    }

    public void download(final String url, final DownloadInterface downloadInterface) {
        final String fileName = FileUtil.getFileName(url);
        // Only the file's existence is checked, not its size or content.
        if (FileUtil.isFileDownloaded(context, url)) {
            downloadInterface.onDownloaded(fileName);
            return;
        }
        new Thread(() -> {
            File file = new File(FileUtil.getFilePath(context, fileName));
            try {
                // Creates the baxi folder on first use; the result is ignored, so a failure shows
                // up when the output stream opens.
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // Any status other than 200 goes to the catch below, so an error page is never
                    // saved as the file.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + connection.getResponseCode());
                    }
                    // Try-with-resources closes both streams before the finally block disconnects.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                handler.post(() -> downloadInterface.onDownloaded(fileName));
            } catch (Exception e) {
                e.printStackTrace();
                // Removed so a partly written file is not later taken as downloaded by
                // isFileDownloaded.
                file.delete();
                // A toast needs a looper thread, so it is posted to the main handler and not shown
                // from the worker thread.
                handler.post(() -> Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
