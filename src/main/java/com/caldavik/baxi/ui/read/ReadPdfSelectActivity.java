/*
 * Lets the user pick pages of a document and send their ids to JoinFeaturListActivity. onCreate
 * reads the file name and content id, initView sets up the title bar and list, and loadData turns
 * the intent's URL array into page items. The select-all button, item taps and the submit button
 * all act on one shared selection list. After every change the adapter is handed the pages again
 * together with that list, and the screen closes once JoinFeaturListActivity returns result 2001.
 */
package com.caldavik.baxi.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.databinding.ActivityPdfselectLayoutBinding;
import com.caldavik.baxi.ui.adapter.PdfSelectAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadPdfSelectActivity extends BaseActivity {
    private ActivityPdfselectLayoutBinding binding;
    /**
     * Holds the very JSONObject instances from images. org.json's JSONObject compares by identity,
     * so contains and remove match only those same objects, and rebuilding images would leave
     * stale entries here.
     */
    private final List<JSONObject> selectedItems = new ArrayList<>();

    private String fileName, contentId;
    private JSONArray images = new JSONArray();
    private PdfSelectAdapter adapter;

    /**
     * Reads imgArray again from the intent and needs fileName to be set first. Each page becomes
     * an object with a 1-based count, its url, and an id made of the file name plus the URL's last
     * path segment; for example, fileName "Guide" and a third URL ".../img/p3.jpg" give count 3
     * and id "Guide/p3.jpg".
     */
    private JSONArray buildImageArray() {
        JSONArray array = new JSONArray();
        JSONArray imgArray = ModelUtil.parseJsonArray(getIntent().getStringExtra("imgArray"));
        for (int i = 0; i < imgArray.length(); i++) {
            JSONObject item = new JSONObject();
            ModelUtil.putInt(item, "count", i + 1);
            ModelUtil.putString(item, "url", ModelUtil.getStringAt(imgArray, i));
            ModelUtil.putString(item, "id", fileName + "/" + new File(ModelUtil.getStringAt(imgArray, i)).getName());
            array.put(item);
        }
        return array;
    }

    /**
     * Holds only the ids, in the order the pages were selected.
     */
    private JSONArray buildImgListJson() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            array.put(ModelUtil.getNestedString(selectedItems.get(i), "id"));
        }
        return array;
    }

    private void loadData() {
        images = buildImageArray();
        // groupIntoModels is called with 3 on the full page array, and the selection list goes to
        // the adapter with it on every refresh.
        adapter.setData(ModelUtil.groupIntoModels(images, 3), selectedItems);
    }

    private void bindListeners() {
        binding.titleLayout.returnButton.setOnClickListener(this::onBackClick);
        binding.titleLayout.rightButton.setOnClickListener(this::onSubmitClick);
        binding.selectAll.setOnClickListener(this::onSelectAllClick);
    }

    private void initView() {
        bindListeners();
        binding.titleLayout.rightButton.setText("添加");
        binding.titleLayout.titleText.setText("选择文件");

        binding.titleLayout.rightButton.setVisibility(View.VISIBLE);
        binding.titleLayout.titleText.setVisibility(View.VISIBLE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PdfSelectAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this::onItemClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        // With an empty selection nothing is sent, and a message dialog is shown instead.
        if (selectedItems.size() > 0) {
            Intent intent = new Intent(this, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", contentId);
            intent.putExtra("ImgList", buildImgListJson().toString());
            startActivityForResult(intent, 1003);
        } else {
            alertDialogUtil.showMessage("请选择文件");
        }
    }

    private void onSelectAllClick(View v) {
        // Works as a toggle: if every page is already chosen, the selection is cleared; otherwise
        // only the missing pages are added. For example, 2 of 5 chosen becomes 5 of 5, and the
        // next press empties it.
        if (selectedItems.size() == images.length()) {
            selectedItems.clear();
        } else {
            for (int i = 0; i < images.length(); i++) {
                if (!selectedItems.contains(ModelUtil.getJsonObjectAt(images, i)))
                    selectedItems.add(ModelUtil.getJsonObjectAt(images, i));
            }
        }
        adapter.setData(ModelUtil.groupIntoModels(images, 3), selectedItems);
    }

    private void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The clicked child's tag must be one of the page objects from images for the identity
        // match to work; tapping the same page again removes it.
        JSONObject item = (JSONObject) view.getTag();
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        this.adapter.setData(ModelUtil.groupIntoModels(images, 3), selectedItems);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPdfselectLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        fileName = getIntent().getStringExtra("FileName");
        contentId = getIntent().getStringExtra("ContentId");

        initView();
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            binding.titleLayout.returnButton.performClick();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only for request 1003 with result 2001; every result still goes to super.
        if (requestCode == 1003 && resultCode == 2001) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
