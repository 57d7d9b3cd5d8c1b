// Stand-in for the AppUpdate library's download listener (the 2.x API the app calls is not served).
package com.azhon.appupdate.listener;

public class OnDownloadListenerAdapter {
    public void downloading(int max, int progress) {
    }
}
