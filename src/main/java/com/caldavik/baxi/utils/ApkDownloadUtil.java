/*
 * Downloads an update APK through the DownloadManager singleton while a non-cancelable 0–100
 * progress dialog is shown. downloadApk names the file after the app version and wires
 * SystemDownloadManager in as the HTTP layer along with the shared listener. It then starts the
 * download. The listener moves the bar and dismisses the dialog at 100 percent.
 */
package com.caldavik.baxi.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.caldavik.baxi.R;
import com.caldavik.baxi.down.SystemDownloadManager;

/**
 * @ClassName ApkDownloadUtil
 * @Description: 版本升级工具类
 **/
public class ApkDownloadUtil {
    private final Context context;
    private MaterialDialog progressDialog;

    public ApkDownloadUtil(Context context) {
        this.context = context;
    }

    private final OnDownloadListenerAdapter downloadListener = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int max, int progress) {
            // The percent is computed in double and then truncated. For example, progress 512 of
            // max 2048 gives 25. The dialog closes only when the value reaches exactly 100.
            int percent = (int) ((double) progress / max * 100);
            progressDialog.setProgress(percent);
            if (percent == 100) {
                progressDialog.dismiss();
            }
        }
    };
    public void downloadApk(String downloadUrl){
        // The dot is escaped because replaceAll takes a regex. Version "1.2.3" gives
        // "syhdoctor_user_1_2_3.apk", and an empty version from DeviceUtil gives
        // "syhdoctor_user_.apk".
        String vrsName = DeviceUtil.getVersionName(context).replaceAll("\\.","_");
        String fileName = "syhdoctor_user"+"_"+vrsName;
        // The dialog is built once per instance, and later calls on the same instance reuse it.
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("版本升级");
            builder.content("正在下载安装包，请稍候...");
            builder.progress(false, 100, false);
            builder.cancelable(false);
            progressDialog = builder.show();
        }

        //设置apk 的文件名和下载地址
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setApkName(fileName+".apk");
        manager.setApkUrl(downloadUrl);
        manager.setSmallIcon(R.mipmap.ic_launcher);
        //下载配置
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setOnDownloadListener(downloadListener);
        configuration.setHttpManager(new SystemDownloadManager(context));
        //把配置好的设置添加到manager中
        manager.setConfiguration(configuration);
        manager.download();
    }
}
