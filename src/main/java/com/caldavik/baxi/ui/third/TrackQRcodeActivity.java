/*
 * Shows a QR image from the "picUrl" extra under the "title" header and lets the user save it. The
 * save button downloads the image through FileDownloadUtil. When the download reports a path, a
 * toast confirms the save and a media-scan broadcast is sent for the stored file so galleries can
 * list it.
 */
package com.caldavik.baxi.ui.third;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.caldavik.baxi.databinding.ActivityTrackqrcodeLayoutBinding;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.MD5Transfer;
import com.caldavik.baxi.utils.fileCapabilityUtil.FileDownloadUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;

import java.io.File;

/**
 * desc：条码管理详
 */
public class TrackQRcodeActivity extends BaseActivity {
    private ActivityTrackqrcodeLayoutBinding binding;

    private String title;
    private String picUrl;

    // 请求数据 返回Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrackqrcodeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        title = getIntent().getStringExtra("title");
        picUrl = getIntent().getStringExtra("picUrl");

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back is routed through the return button, which calls finish().
                binding.title.returnButton.performClick();
                return true;
            }
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed and ignored.
            case KeyEvent.KEYCODE_CAMERA: {
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    private void initViews() {

        bindClickListeners();

        binding.title.titleText.setText(title);
        binding.title.titleText.setVisibility(View.VISIBLE);
        binding.title.returnButton.setVisibility(View.VISIBLE);

        // 二维码
        ImageLoad.displayWithStrategy(this, picUrl, binding.trackQrcodeIv);
    }

    private void bindClickListeners() {
        binding.title.returnButton.setOnClickListener(view -> onBackClick(view));
        binding.trackQrcodeBtn.setOnClickListener(view -> onSaveClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    // 保存图片到本地
    private void onSaveClick(View view) {
        // A new downloader is created on each tap, and onFileSaved runs when it reports the saved
        // path.
        FileDownloadUtil fileUtil = new FileDownloadUtil(this);
        fileUtil.download(picUrl, path -> onFileSaved(path));
    }

    private void onFileSaved(String path) {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

        // 保存相册可见
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanned file's location is rebuilt from the MD5 of picUrl plus picUrl's extension,
        // resolved through FileUtil.getFilePath.
        Uri uri = Uri.fromFile(new File(FileUtil.getFilePath(this, MD5Transfer.md5(picUrl) + FileUtil.getExtension(picUrl))));
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
