/*
 * Shows a paged list from choiceItemListUrl with pull-to-refresh, inside a page fragment.
 * onCreateView stores a flag read from SPUtils, builds the views and loads page 1. Refresh,
 * load-more, a 1003/2001 result, reloadFirstPage and a changed flag when the page becomes visible
 * each reset or advance pageIndex and call loadList. Row child clicks either open the file or show
 * a share and add-to-collection menu. Requests are tagged with the class name plus tagSuffix so
 * onDestroyView can cancel them.
 */
package com.caldavik.baxi.ui.four;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityFourallpageFragmentBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.FourAllPageAdapter;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourAllPageFragment extends BasePageFragment {


    /**
     * Captured in onAttach and used as the context for requests, the adapter and SPUtils.
     * setUserVisibleHint does nothing while it is still null.
     */
    private Activity activity;
    private ActivityFourallpageFragmentBinding binding;
    private FourAllPageAdapter adapter;
    private View emptyView;
    private int pageIndex = 1;
    private LayoutInflater layoutInflater;
    /**
     * Holds the SPUtils value read in onCreateView. When the page becomes visible, a stored value
     * that differs triggers a reload from page 1 and a call to toggleFourAllPageChanged. Nothing
     * in this class updates the field after onCreateView.
     */
    public boolean cachedSpFlag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityFourallpageFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        layoutInflater = inflater;

        cachedSpFlag = SPUtils.isFourAllPageChanged(activity);
        setupViews();
        // This inline progress bar is hidden in the onFinish of loadList.
        binding.progressBar.setVisibility(View.VISIBLE);
        loadList();
        return view;
    }

    /**
     * 加载精选集
     */
    private void loadList() {
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("IsExtend", "true");
        param.addParam("Ascending", "true");
        param.addParam("PageIndex", String.format("%s", pageIndex));
        param.addParam("PageSize", String.format("%s", 20));
        // The tag is the class name plus tagSuffix, and onDestroyView cancels requests by this
        // same string.
        httpUtil.post(activity, FourAllPageFragment.class.getSimpleName() + tagSuffix, Config.URL.choiceItemListUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                // This ends the load-more spinner so scrolling can start another load.
                adapter.loadMoreComplete();
                //加载失败，第一页不变，其他页-1
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject json) {
                JSONArray items = ModelUtil.getNestedJsonArray(json, "ChoiceItemPageList", "Items");
                // Page 1 replaces the list and sets the empty view's visibility. A later page
                // appends only when it has items.
                if (pageIndex == 1) {
                    if (items.length() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter.replaceData(items);
                } else {
                    if (items.length() > 0) {
                        adapter.appendData(items);
                    }
                }
                // A page with fewer than 20 items ends load-more, and a full page of 20 keeps it
                // open for one more request.
                if (items.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                // This clears every loading indicator, both the swipe spinner and the inline bar
                // used for the first load and the dialog used by other callers. It also turns back
                // on the load-more that onRefresh disabled.
                binding.swipeRefresh.setRefreshing(false);
                binding.progressBar.setVisibility(View.GONE);
                progressUtil.hide();
                adapter.setEnableLoadMore(true);
            }
        });
    }
    private View createEmptyView(ViewGroup viewGroup) {
        emptyView = layoutInflater.inflate(R.layout.empty_view, viewGroup, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }


    private void setupViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FourAllPageAdapter(activity);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        binding.swipeRefresh.setColorSchemeColors(CommonUtil.getColor(activity, R.color.color_ea55));
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);
    }

    /**
     * Only two child views react. The row layout opens the file unless its Type equals FileItem4's
     * code, and the icon button shows the menu.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject item = (JSONObject) adapter.getItem(position);
        if (view.getId() == R.id.fourall_btn_layout) {
            int type = ModelUtil.getNestedInt(item, "Type");
            if (FlieTypeEnum.FileItem4.getCode() != type) {
                IntentUtil.openFileWithAdapter(type,item, activity, this.adapter);
            }
        } else if (view.getId() == R.id.fourall_iv_btn) {
            String[] menuTitles = {"分享", "加入精选集", "无", "无"};
            // Only the first two entries are shown, matching action_item1 and action_item2 in
            // handleItemMenu.
            boolean[] menuVisible = {true, true, false, false};
            PopMenuUtil.showMenu(activity, view, menuTitles, menuVisible, menuItem -> handleItemMenu(item, menuItem));
        }
    }


    private void onRefresh() {
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadList();
    }
    private void loadNextPage() {
        pageIndex++;
        loadList();
    }
    /**
     * Share opens ShareCommonActivity with ObjectType 1 and the item's ContentId.
     * Add-to-collection starts JoinFeaturListActivity with request 1003, and a 2001 result reloads
     * page 1.
     */
    private void handleItemMenu(JSONObject item, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_item1) {
            Intent intent = new Intent(activity, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(item, "ContentId"));
            startActivityForResult(intent, 1004);
        } else if (menuItem.getItemId() == R.id.action_item2) {
            Intent intent = new Intent(activity, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(item, "ContentId"));
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                if (resultCode == 2001) {
                    progressUtil.show(null, "加载中...", false);
                    pageIndex = 1;
                    loadList();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // loadList's onFinish reads binding, so the requests tagged for this fragment are
        // cancelled here when binding is released.
        super.onDestroyView();
        binding = null;
        httpUtil.cancelRequest(FourAllPageFragment.class.getSimpleName() + tagSuffix);
    }

    public void showLoading() {
        // This only shows the dialog. The onFinish of the next loadList hides it.
        progressUtil.show(null, "加载中...", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onAttach, when activity is still null, so nothing is checked
        // or loaded then.
        if (activity != null) {
            if (isVisibleToUser) {
                if (cachedSpFlag != SPUtils.isFourAllPageChanged(activity)) {
                    SPUtils.toggleFourAllPageChanged(activity);
                    //刷新
                    progressUtil.show(null, "加载中...", false);
                    pageIndex = 1;
                    loadList();
                }
            }
        }
    }

    /**
     * 刷新第一页
     */
    public void reloadFirstPage() {
        // Unlike onRefresh, this shows no indicator and leaves load-more enabled. Callers can call
        // showLoading first.
        pageIndex = 1;
        loadList();
    }
}
