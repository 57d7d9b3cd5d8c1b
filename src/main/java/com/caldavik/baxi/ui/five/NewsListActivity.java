/*
 * Shows a paged list of notices, 20 per page, with pull-to-refresh and load-more. onCreate reads
 * the stored message time and fetches page 1. onRefresh resets to page 1 and onLoadMore advances
 * the page before calling the same request method, which shares pageIndex with the response
 * handler. Page 1 replaces the adapter's items and toggles the empty view, later pages append, and
 * a short page ends loading. Tapping an item opens its link through IntentUtil.
 */
package com.caldavik.baxi.ui.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityNewslistLayoutBinding;
import com.caldavik.baxi.ui.adapter.NewsListAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.DateUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {
    private ActivityNewslistLayoutBinding binding;
    private NewsListAdapter adapter;
    private long lastRefreshTime;
    /**
     * A 1-based page number, incremented in onLoadMore before the request and decremented again on
     * failure.
     */
    private int pageIndex = 1;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewslistLayoutBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);
        // 初始化组件
        initViews();
        // Read once, so every page compares against the time stored by the previous visit.
        // onJsonResult then replaces the stored time with the current time.
        this.lastRefreshTime = SPUtils.getMessageTime(NewsListActivity.this);
        // Not cancellable; onFinish hides it.
        progressUtil.show(null, "加载中...", false);
        requestNewsList();
    }

    private void requestNewsList() {
        // 请求列表数据
        HttpParamModel httpParamModel = HttpParamModel.newInstance();
        httpParamModel.addParam("IsExtend", "true");
        httpParamModel.addParam("Ascending", "true");
        httpParamModel.addParam("PageIndex", String.format("%s", pageIndex));
        // The page size of 20 must stay in step with the items.length() < 20 check in
        // onJsonResult, which treats a shorter page as the last one.
        httpParamModel.addParam("PageSize", String.format("%s", 20));
        // Tagged with the class's simple name, the same key BaseActivity.onDestroy passes to
        // cancelRequest when the screen closes.
        httpUtil.post(this, this.getClass().getSimpleName(), Config.URL.noticeListUrl, httpParamModel, new HttpResponseHandler() {
            @Override
            public void onError(Object result, int requestCode) {
                // A failed request undoes the increment from onLoadMore, so the next scroll
                // asks for the same page again. Page 1 is never decremented.
                adapter.loadMoreComplete();
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject result) {
                JSONArray items = ModelUtil.getNestedJsonArray(result, "NoticePageList", "Items");
                // Page 1 replaces the whole list, so a refresh discards pages loaded earlier; the
                // empty view shows only when this first page has no items.
                if (pageIndex == 1) {
                    if (items.length() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter.setNews(items, NewsListActivity.this.lastRefreshTime);
                } else {
                    if (items.length() > 0) {
                        adapter.addMore(items, NewsListActivity.this.lastRefreshTime);
                    }
                }
                // A page of 13 items ends loading, while exactly 20 leaves load-more active. So if
                // the total is a multiple of 20, one more request is made, and it returns an empty
                // page that ends loading.
                if (items.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                // Stored only when a result arrives, so a failed load keeps the previous visit's
                // time for the next visit.
                SPUtils.setMessageTime(NewsListActivity.this, DateUtil.getShanghaiTimeSeconds());
            }

            @Override
            public void onFinish(int requestCode) {
                // Undoes the disable in onRefresh and stops both the swipe spinner and the
                // first-load progress dialog.
                adapter.setEnableLoadMore(true);
                binding.swipeRefreshLayout.setRefreshing(false);
                progressUtil.hide();
            }
        });
    }

    private View createEmptyView(ViewGroup viewGroup) {
        // Inflated with the RecyclerView as parent for layout parameters but not attached. It
        // starts hidden so nothing shows before page 1 arrives.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void initClickListeners() {
        binding.titleLayout.returnButton.setOnClickListener(v -> onBackClicked(v));
    }

    private void initViews() {
        initClickListeners();
        binding.titleLayout.titleText.setText("消息");
        binding.titleLayout.titleText.setVisibility(View.VISIBLE);
        binding.titleLayout.returnButton.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter();
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        adapter.setOnLoadMoreListener(() -> onLoadMore(), binding.recyclerView);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Items are the JSONObjects the adapter was given in onJsonResult.
        JSONObject jsonObject = (JSONObject) adapter.getItem(position);
        JSONObject parsingData = new JSONObject();
        ModelUtil.putInt(parsingData, "Type", 1);
        ModelUtil.putString(parsingData, "Title", ModelUtil.getNestedString(jsonObject, "Title"));
        // The item's Link field is renamed to LinkUrl in the object handed to openWebLink.
        ModelUtil.putString(parsingData, "LinkUrl", ModelUtil.getNestedString(jsonObject, "Link"));

        IntentUtil.openWebLink(parsingData, this);
    }

    private void onRefresh() {
        // Load more is paused while page 1 reloads; onFinish switches it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        requestNewsList();
    }

    private void onLoadMore() {
        pageIndex++;
        requestNewsList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through the title bar's return button, so both paths end in finish().
                binding.titleLayout.returnButton.performClick();
                return true;
            // Focus and camera keys are consumed with no action; every other key falls through to
            // the default handling.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
