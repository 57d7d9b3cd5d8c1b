/*
 * Shows a document inside a TbsReaderView that is added to the layout at run time. onCreate reads
 * the title and file path from the intent extras "Title" and "FlieUrl" and adds the reader view.
 * initView then sets up the title bar and calls openDocument, which needs a temp directory on
 * external storage before it hands the path and that directory to the reader. Back and menu keys
 * both go through the return button, which finishes the activity, and onDestroy stops the reader.
 */
package com.caldavik.baxi.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.caldavik.baxi.databinding.ActivityReadflieLayoutBinding;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class ReadFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private ActivityReadflieLayoutBinding binding;
    private String title, fileUrl;
    private TbsReaderView tbsReaderView;
    /**
     * Working directory passed to the reader under "tempPath"; openDocument creates it if it is
     * absent.
     */
    private final String tempPath = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    private void openDocument() {
        File mkdirFile = new File(tempPath);
        // If the directory is missing and cannot be created, the method returns early and the
        // reader view stays empty.
        if (!mkdirFile.exists()) {
            if (!mkdirFile.mkdir()) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", fileUrl);
        bundle.putString("tempPath", tempPath);
        // preOpen is given only the extension; when it returns false, openFile is never called.
        if (tbsReaderView.preOpen(getFileExtension(fileUrl), false)) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Returns the text after the last dot, so "docs/manual.pdf" gives "pdf"; a null or empty path,
     * or one with no dot, gives an empty string.
     */
    private String getFileExtension(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        int lastDot = path.lastIndexOf('.');
        if (lastDot <= -1)
            return "";
        return path.substring(lastDot + 1);
    }

    private void bindListeners() {
        binding.titleBinding.returnButton.setOnClickListener(this::onBackClick);
    }

    private void initView() {
        bindListeners();
        binding.titleBinding.titleText.setText(title);
        binding.titleBinding.titleText.setVisibility(View.VISIBLE);

        binding.titleBinding.returnButton.setVisibility(View.VISIBLE);

        openDocument();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReadflieLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        title = getIntent().getStringExtra("Title");
        fileUrl = getIntent().getStringExtra("FlieUrl");
        tbsReaderView = new TbsReaderView(this, this);
        binding.readviewLayout.addView(tbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tbsReaderView != null)
            tbsReaderView.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Menu, like back, closes the screen by way of the return button's click handler; focus
        // and camera keys are consumed and do nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            binding.titleBinding.returnButton.performClick();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
