/*
 * Lets the user pick one choice (精选集) and add to it the content whose ContentId and ImgList arrive
 * as intent extras. All choices load twenty per page with swipe-to-refresh and load-more, using
 * pageIndex as the search lists do; the title-bar button creates a new choice by name and reloads
 * page 1. Tapping a row makes it the single entry of selectedItems, and the join button posts that
 * choice's id; on success two SPUtils flags are toggled, result 2001 is set and the screen closes,
 * which the calling fragment's onActivityResult uses to reload.
 */
package com.caldavik.baxi.ui.four;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityJoinfeaturLayoutBinding;
import com.caldavik.baxi.ui.adapter.JoinFeaturListAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.ClickUtil;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinFeaturListActivity extends BaseActivity {
    private ActivityJoinfeaturLayoutBinding binding;
    private JoinFeaturListAdapter adapter;
    /**
     * 1-based page number sent as PageIndex; onRefresh and insertData reset it to 1, loadNextPage
     * raises it, onError lowers it.
     */
    private int pageIndex = 1;
    /**
     * Read from the intent in onCreate and sent as ContentId when joining.
     */
    private String contentId;
    /**
     * Sent as ImgList with the insert; FourSearchMyPageFragment puts no ImgList extra, so from
     * that caller getStringExtra returns null.
     */
    private String imgList;
    /**
     * Shown only when page 1 comes back with no rows.
     */
    private View emptyView;
    /**
     * Holds at most one row. onItemClick clears it before adding.
     */
    private final List<JSONObject> selectedItems = new ArrayList<>();

    /**
     * 请求精选集列表数据
     */
    private void loadData() {
        // Unlike the search lists no keyword is sent, so every choice is listed.
        HttpParamModel requestParam = HttpParamModel.newInstance();
        requestParam.addParam("IsExtend", "true");
        requestParam.addParam("Ascending", "true");
        requestParam.addParam("PageIndex", String.format("%s", pageIndex));
        requestParam.addParam("PageSize", String.format("%s", 20));

        // The list, insert and create requests all use the class simple name as their tag.
        httpUtil.post(this, this.getClass().getSimpleName(), Config.URL.choiceListUrl, requestParam, new HttpResponseHandler() {
            @Override
            public void onError(Object data, int requestCode) {
                adapter.loadMoreComplete();
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject json) {
                // The join button, hidden in initViews, appears after any successful answer,
                // including an empty page.
                binding.joinBtn.setVisibility(View.VISIBLE);
                JSONArray rowArray = ModelUtil.getNestedJsonArray(json, "ChoicePageList", "Items");
                if (pageIndex == 1) {
                    if (rowArray.length() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // selectedItems goes with the rows so the adapter can draw the current pick;
                    // only onItemClick changes it, so a pick made before a refresh is still held
                    // after it.
                    adapter.replaceData(rowArray, selectedItems);
                } else {
                    if (rowArray.length() > 0) {
                        adapter.appendData(rowArray, selectedItems);
                    }
                }
                // A page shorter than 20 ends load-more; with exactly 20 choices, page 2 comes
                // back empty and ends it.
                if (rowArray.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onFinish(int requestCode) {
                // Re-enables the load-more that onRefresh turned off, stops the swipe spinner and
                // hides the dialog opened by onCreate or onFolderNameEntered.
                adapter.setEnableLoadMore(true);
                binding.swipeRefreshLayout.setRefreshing(false);
                progressUtil.hide();
            }
        });
    }

    /**
     * 创建空数据布局
     */
    private View createEmptyView(ViewGroup parent) {
        // Inflated for the RecyclerView's layout params but not attached; starts hidden until page
        // 1 answers.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, parent, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // The return button and the back key both end in onBackClick.
        binding.titleLayout.returnButton.setOnClickListener(this::onBackClick);
        binding.titleLayout.rightImageButton.setOnClickListener(this::onCreateFolderClick);
        binding.joinBtn.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        bindClickListeners();
        binding.titleLayout.titleText.setText("加入精选集");
        // Kept hidden until a list answer arrives, so there is nothing to confirm before rows
        // exist.
        binding.joinBtn.setVisibility(View.GONE);
        binding.titleLayout.titleText.setVisibility(View.VISIBLE);
        binding.titleLayout.returnButton.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImageButton.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImageButton.setImageResource(R.drawable.title_right_icon1);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JoinFeaturListAdapter(this);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);

        // Whole-row taps select a choice; there is no child-view listener here.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        // A pull reloads from page 1 through onRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        // Scrolling near the end calls loadNextPage, which advances pageIndex first.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);

    }

    /**
     * 添加到精选集
     */
    private void itemInsert(String choiceId) {
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ChoiceId", choiceId);

        // ChoiceId is the picked row; contentId and imgList were read from the intent in onCreate.
        param.addParam("ContentId", contentId);
        param.addParam("ImgList", imgList);

        httpUtil.post(this, this.getClass().getSimpleName(), Config.URL.choiceItemInsertUrl, param,
                new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        // FourSearchPageFragment compares isFourPageChanged against its snapshot
                        // when it becomes visible, so toggling here makes it reload.
                        SPUtils.toggleFourPageChanged(JoinFeaturListActivity.this);
                        SPUtils.toggleFourAllPageChanged(JoinFeaturListActivity.this);
                        // 2001 is the result FourSearchMyPageFragment checks for its request 1003
                        // before reloading.
                        setResult(2001);
                        finish();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    /**
     * 创建精选集
     */
    private void insertData(String textName) {
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("Title", textName);

        httpUtil.post(this, this.getClass().getSimpleName(), Config.URL.choiceInsertUrl, param,
                new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        // The list is reloaded from page 1 after a choice is created; the dialog
                        // from onFolderNameEntered is hidden by this request's onFinish.
                        pageIndex = 1;
                        loadData();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCreateFolderClick(View view) {
        // The entered text goes to onFolderNameEntered, which decides whether to send it.
        alertDialogUtil.showInput("创建文件夹", null, "请输入文件夹名称", sequence -> onFolderNameEntered(sequence));
    }

    private void onConfirmClick(View view) {
        // Proceeds only when ClickUtil.isValidClick returns true; with nothing picked the tap does
        // nothing and no dialog opens.
        if (ClickUtil.isValidClick()) {
            if (selectedItems.size() > 0) {
                progressUtil.show(null, "加载中...", false);
                // Only the first entry is read, and onItemClick keeps at most one.
                itemInsert(ModelUtil.getNestedString(selectedItems.get(0), "ChoiceId"));
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject item = (JSONObject) adapter.getItem(position);
        selectedItems.clear();
        selectedItems.add(item);

        JSONArray rowArray = new JSONArray();
        // The rows are fed back through replaceData with the new selection so every row is redrawn
        // against it.
        for (Object obj : adapter.getData()) {
            rowArray.put(obj);
        }
        this.adapter.replaceData(rowArray, selectedItems);
    }

    private void onRefresh() {
        // Load-more is off while the refresh runs, so a scroll cannot raise pageIndex before page
        // 1 answers; onFinish turns it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadData();
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // If this request fails, onError lowers pageIndex so the same page is asked for again.
        pageIndex++;
        loadData();
    }

    private void onFolderNameEntered(CharSequence sequence) {
        // An empty name sends nothing; a name of only spaces is still sent, since isEmpty checks
        // length only.
        if (!TextUtils.isEmpty(sequence.toString())) {
            progressUtil.show(null, "加载中...", false);
            insertData(sequence.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJoinfeaturLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);
        // Both extras are read before loadData and stay fixed for the life of the screen.
        imgList = getIntent().getStringExtra("ImgList");
        contentId = getIntent().getStringExtra("ContentId");

        initViews();
        // The dialog is hidden by the first list request's onFinish.
        progressUtil.show(null, "加载中...", false);
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back takes the same path as the title-bar return button, which finishes without
                // a result, so the caller gets no 2001 and reloads nothing.
                binding.titleLayout.returnButton.performClick();
                return true;
            }
            // Focus and camera keys are consumed and do nothing.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA: {
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
