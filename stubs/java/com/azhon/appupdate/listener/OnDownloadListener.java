// Stand-in for the AppUpdate library's download callback (the 2.x API the app calls is not served).
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
