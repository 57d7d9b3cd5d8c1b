/*
 * Shows one paged list of tracks per fragment position, fetched by POST from the track list URL
 * and shown in a RecyclerView with pull-to-refresh and load-more. onCreateView reads a
 * per-position SP flag, builds the list and its empty view, then requests page 1. Later pages are
 * requested as the user scrolls. A refresh, a result from the detail screen or a changed SP flag
 * restarts from page 1. pageIndex is the shared state: every path sets it before calling loadData,
 * and the response handler uses it to choose between replacing and appending rows.
 */
package com.caldavik.baxi.ui.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityThirdpageFragmentBinding;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.adapter.ThirdPageAdapter;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdPageFragment extends BasePageFragment {

    private Activity activity;
    private ThirdPageAdapter adapter;
    private ActivityThirdpageFragmentBinding binding;
    private JSONObject tagJson = new JSONObject();
    /**
     * Page number the next loadData sends; it starts at 1 and is reset to 1 for every full reload.
     */
    private int pageIndex = 1;
    // 创建时从SP读取的标识，与SP中的当前值不同时说明数据需要刷新
    public boolean savedFlag;

    private View emptyView;
    private LayoutInflater inflater;

    /**
     * The position picks both the SP flag and the Order parameter; only 0 and 1 have a flag, but
     * other values still load data.
     */
    public static ThirdPageFragment newInstance(int position) {
        ThirdPageFragment fragment = new ThirdPageFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting to MainActivity means attaching to any other host throws ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ActivityThirdpageFragmentBinding.inflate(inflater, container, false);

        // createEmptyView uses this inflater and is called from initViews just below, so this
        // assignment must stay ahead of initViews().
        this.inflater = inflater;

        if (position == 0) {
            savedFlag = SPUtils.isThirdPage1Changed(activity);
        } else if (position == 1) {
            savedFlag = SPUtils.isThirdPage2Changed(activity);
        }

        initViews();
        binding.progressBar.setVisibility(View.VISIBLE);
        // The empty view already exists here, which matters because the page-1 response toggles
        // its visibility.
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

        // The tag matches the one loadData passes to httpUtil.post, the class name plus position
        // (e.g. ThirdPageFragment0), so only this page's request is cancelled.
        httpUtil.cancelRequest(ThirdPageFragment.class.getSimpleName() + position);
    }

    public void showLoading() {
        progressUtil.show(null, "\u52a0\u8f7d\u4e2d...", false);
    }

    private void loadData() {
        final HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("IsExtend", "true");
        param.addParam("Ascending", "true");
        // Order is position plus one: position 0 sends "1" and position 1 sends "2".
        param.addParam("Order", String.format("%s", position + 1));
        param.addParam("PageIndex", String.format("%s", pageIndex));
        param.addParam("PageSize", String.format("%s", 20));
        httpUtil.post(activity, ThirdPageFragment.class.getSimpleName() + position, Config.URL.trackListUrl, param,
                new HttpResponseHandler() {
                    @Override
                    public void onError(Object response, int requestCode) {
                        adapter.loadMoreComplete();
                        // Undoes the increment from loadNextPage so the failed page is requested
                        // again: a failure on page 3 sets pageIndex back to 2, and the next
                        // load-more asks for 3.
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onJsonResult(JSONObject response) {
                        JSONArray trackArray = ModelUtil.getNestedJsonArray(response, "TrackPageList", "Items");
                        // Page 1 replaces the adapter's data and decides whether the empty view
                        // shows; later pages only append, and only when non-empty.
                        if (pageIndex == 1) {
                            if (trackArray.length() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            adapter.setPageData(trackArray);
                        } else {
                            if (trackArray.length() > 0) {
                                adapter.addPageData(trackArray);
                            }
                        }

                        // A page shorter than the page size of 20 means there are no more pages,
                        // so load-more is ended. Exactly 20 items keep it open, even if the next
                        // page comes back empty.
                        if (trackArray.length() < 20) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.progressBar.setVisibility(View.GONE);
                        progressUtil.hide();
                        // Runs after both success and error, clearing every loading indicator and
                        // re-enabling the load-more that onRefresh turned off.
                        adapter.setEnableLoadMore(true);
                    }
                });
    }


    private View createEmptyView(ViewGroup container) {
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ThirdPageAdapter(activity);

        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(activity, R.color.color_ea55));
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        JSONObject trackObj = (JSONObject) adapter.getItem(position);
        Intent intent = new Intent(activity, TrackDetailsActivity.class);
        intent.putExtra("shareId",
                ModelUtil.getNestedString(trackObj, "ShareId"));
        intent.putExtra("title", ModelUtil.getNestedString(trackObj, "Recipient"));
        // Request code 1001 is the value onActivityResult matches to decide whether to reload the
        // list.
        startActivityForResult(intent, 1001);
    }

    private void onRefresh() {
        // Load-more is turned off while page 1 is refetched, so it cannot advance pageIndex
        // mid-refresh; onFinish turns it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadData();
    }

    private void loadNextPage() {
        pageIndex++;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2001 from the detail screen started in onItemClick triggers a reload
        // from page 1, with the progress dialog shown.
        if (requestCode == 1001
                && resultCode == 2001) {
            // 加载数据
            progressUtil.show(null, "\u52a0\u8f7d\u4e2d...", false);
            pageIndex = 1;
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void reload() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onAttach; with no activity, nothing is checked or loaded.
        if (this.activity != null) {
            // SP中的标识与创建时读取的不同：切换回来并重新加载
            if (this.position == 0) {
                // Reloads only when the page becomes visible and its SP flag differs from
                // savedFlag, and the toggle call runs before the reload. Any other case returns
                // without loading, including hiding the page or a position other than 0 or 1.
                if (isVisibleToUser
                        && savedFlag != SPUtils.isThirdPage1Changed(activity)) {
                    SPUtils.toggleThirdPage1Changed(activity);
                } else {
                    return;
                }
            } else if (this.position == 1) {
                if (isVisibleToUser
                        && savedFlag != SPUtils.isThirdPage2Changed(activity)) {
                    SPUtils.toggleThirdPage2Changed(activity);
                } else {
                    return;
                }
            } else {
                return;
            }
            progressUtil.show(null, "\u52a0\u8f7d\u4e2d...", false);
            pageIndex = 1;
            loadData();
        }
    }
}
