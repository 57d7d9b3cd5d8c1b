/*
 * Shows a paged list of content items under one content id, fetched 20 at a time from the content
 * list service. refreshData resets to page 1 and replaces the list, while loadMore advances
 * pageIndex and appends. The response callbacks read pageIndex to choose between replacing and
 * appending, and to decide whether more pages remain. Tapping an item can open a nested copy of
 * this screen, download and unzip an image bundle into the PDF reader, or pass the item to
 * IntentUtil. The row's more button opens share or add-to-collection screens.
 */
package com.caldavik.baxi.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityMaterlistLayoutBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.MaterialListAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.ui.read.ReadPdfActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.utils.ZipUtil;
import com.caldavik.baxi.utils.fileCapabilityUtil.FileDownloadUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialListActivity extends BaseActivity {
    private ActivityMaterlistLayoutBinding binding;
    private MaterialListAdapter adapter;
    private View emptyView;
    /**
     * One-based page number. refreshData, loadMore and loadData's callbacks all share it, so it
     * must hold the page of the request in flight when a response arrives.
     */
    private int pageIndex = 1;
    private String title;
    private String contentId;

    private void loadData() {
        HttpParamModel model = HttpParamModel.newInstance();
        model.addParam("ContentId", contentId);
        model.addParam("IsExtend", "true");
        model.addParam("Ascending", "true");
        model.addParam("PageIndex", String.format("%s", pageIndex));
        // Page size 20 must stay equal to the "< 20" end-of-list test in onJsonResult.
        model.addParam("PageSize", String.format("%s", 20));
        httpUtil.post(this, this.getClass().getSimpleName(), Config.URL.contentListUrl, model, new HttpResponseHandler() {
            @Override
            public void onError(Object response, int requestCode) {
                // A failed request steps pageIndex back so the next load-more asks for the
                // same page again. Page 1 is never decremented.
                adapter.loadMoreComplete();
                if (pageIndex != 1)
                    pageIndex--;
            }

            @Override
            public void onJsonResult(JSONObject jresult) {
                // Items are read from ContentData.ContentDataPageList.Items in the response.
                JSONArray pageItems = ModelUtil.getNestedJsonArray(jresult, "ContentData", "ContentDataPageList", "Items");
                // Page 1 replaces the adapter data and shows the empty view only when no items
                // came back. Later pages append, and only when the page is non-empty.
                if (pageIndex == 1) {
                    if (pageItems.length() > 0)
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                    adapter.setMaterialData(pageItems);
                } else {
                    if (pageItems.length() > 0)
                        adapter.addMaterialData(pageItems);
                }
                // A short page marks the end of the list. For example, 13 items ends load-more,
                // while exactly 20 leaves it open. When the last page is full, one more request is
                // made, returns 0 items, and ends it then.
                if (pageItems.length() < 20)
                    adapter.loadMoreEnd(true);
                else
                    adapter.loadMoreComplete();
            }

            @Override
            public void onFinish(int requestCode) {
                // Turns load-more back on after refreshData switched it off. It also stops the
                // pull-to-refresh spinner and hides the dialog shown in onCreate.
                adapter.setEnableLoadMore(true);
                binding.swipeRefreshLayout.setRefreshing(false);
                progressUtil.hide();
            }
        });
    }

    /**
     * The empty view is kept in a field so onJsonResult can toggle it. It starts hidden so it does
     * not flash before the first response.
     */
    private View createEmptyView(ViewGroup viewGroup) {
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void bindBackClick() {
        binding.titleLayout.returnButton.setOnClickListener(this::onBackClicked);
    }

    private void initViews() {
        bindBackClick();

        binding.titleLayout.titleText.setText(title);
        binding.titleLayout.titleText.setVisibility(View.VISIBLE);
        binding.titleLayout.returnButton.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialListAdapter(this);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // Load-more is tied to the recycler view and calls loadMore when the list needs the next
        // page.
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);

    }

    //返回
    private void onBackClicked(View v) {
        finish();
    }

    //item中按钮点击事件
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field. object is the JSON row that was tapped.
        JSONObject object = (JSONObject) adapter.getItem(position);
        if (view.getId() == R.id.material_btn_layout) { //单条跳转
            int itemType = ModelUtil.getNestedInt(object, "ModuleType");
            // FileItem4 rows open another instance of this screen for the child ContentId and
            // Title, which gives nested browsing.
            if (FlieTypeEnum.FileItem4.getCode() == itemType) {
                Intent intent = new Intent(MaterialListActivity.this, MaterialListActivity.class);
                intent.putExtra("ContentId", ModelUtil.getNestedString(object, "ContentId"));
                intent.putExtra("Title", ModelUtil.getNestedString(object, "Title"));
                startActivity(intent);
            } else {
                // FileItem7 rows take the bundle URL from ImgList.ImgZip. When that URL is empty
                // nothing happens. Otherwise the file is downloaded and unzipped in the callback.
                if (FlieTypeEnum.FileItem7.getCode() == itemType) {
                    String zipPath = ModelUtil.getNestedString(ModelUtil.getNestedJsonObject(object, "ImgList"), "ImgZip");
                    if (!TextUtils.isEmpty(zipPath)) {
                        new FileDownloadUtil(this).download(zipPath, (zipFileName) -> {
                            unzipAndOpenPdf(zipPath, object, zipFileName);
                        });
                    }
                } else {
                    // Every other type goes to IntentUtil with the field adapter (this.adapter),
                    // not the shadowing parameter.
                    IntentUtil.openFileWithAdapter(itemType, object, this, this.adapter);
                }
            }
        } else if (view.getId() == R.id.material_iv_btn) {
            // The label and flag arrays are parallel: the two "无" entries are disabled and only
            // share and add-to-collection can be picked.
            PopMenuUtil.showMenu(this, view, new String[]{"分享", "加入精选集", "无", "无"}, new boolean[]{true, true, false, false}, (menu) -> this.onMoreMenuClick(object, menu));
        }
    }

    private void refreshData() {
        // Load-more stays off while the page-1 request runs and is re-enabled in onFinish.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadData();
    }

    //加载更多
    private void loadMore() {
        // Incremented before the request. A failed request undoes it in onError.
        pageIndex = pageIndex + 1;
        loadData();
    }

    //解压下载的zip并打开
    private void unzipAndOpenPdf(String zipPath, JSONObject object, String zipFileName) {
        try {
            //判断是否已解码
            String unzipFolderName = FileUtil.getFileNameFromUrl(zipPath);
            // The zip is unpacked only when its output folder is missing, so reopening an item
            // reuses the files already extracted. On any exception the reader is not opened and a
            // message is shown.
            if (!FileUtil.isFileExist(FileUtil.getFilePath(this, unzipFolderName))) {
                ZipUtil.unzip(FileUtil.getFilePath(this, zipFileName), FileUtil.getFilePath(this, unzipFolderName));
            }
            Intent intent = new Intent(this, ReadPdfActivity.class);
            intent.putExtra("FileName", unzipFolderName);
            intent.putExtra("Title", ModelUtil.getNestedString(object, "Title"));
            intent.putExtra("ObjectId", ModelUtil.getNestedString(object, "ContentId"));
            // The image names under ImgList.ImgList are turned into paths inside the extraction
            // folder. They are passed to the reader as a JSON string.
            JSONArray jsonArray = ModelUtil.getNestedJsonArray(object, "ImgList", "ImgList");
            JSONArray pathArray = FileUtil.getImagePaths(FileUtil.getFilePath(this, unzipFolderName), jsonArray);
            intent.putExtra("imgArray", pathArray.toString());
            // Request code 1006 is the one onActivityResult acts on.
            startActivityForResult(intent, 1006);
        } catch (Exception e) {
            e.printStackTrace();
            alertDialogUtil.showMessage("数据异常");
        }
    }

    //更多菜单点击
    private void onMoreMenuClick(JSONObject object, MenuItem menuItem) {
        Intent intent;
        int requestCode;
        // action_item1 opens sharing with ObjectType 1 under code 1004, and action_item2 opens the
        // collection picker under code 1003. Any other id returns without starting anything.
        if (menuItem.getItemId() == R.id.action_item1) {
            intent = new Intent(this, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(object, "ContentId"));
            requestCode = 1004;
        } else if (menuItem.getItemId() == R.id.action_item2) {
            intent = new Intent(this, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(object, "ContentId"));
            requestCode = 1003;
        } else {
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the reader closes, only the visible rows are rebound; no new request is made.
        if (requestCode == 1006) {
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaterlistLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);
        title = getIntent().getStringExtra("Title");
        contentId = getIntent().getStringExtra("ContentId");
        initViews();
        // Shown before the first load and hidden in loadData's onFinish.
        progressUtil.show(null, "加载中...", false);
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the title bar's return button, so both paths end in the
            // same finish().
            binding.titleLayout.returnButton.performClick();
            return true;
        }
        // Focus and camera keys are consumed and do nothing here.
        if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
