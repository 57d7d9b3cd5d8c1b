/*
 * Shows the user's choice collections as a list fetched 20 per page, with pull-to-refresh,
 * load-more, and share and delete on each row. It reloads from page 1 after a delete, after the
 * item screen returns 2001, or when a shared-preference flag differs from the value read at view
 * creation. pageIndex is the one page cursor for every load: reload paths set it to 1, and
 * loadMore raises it before calling loadList. loadList's callbacks read it to choose between
 * replacing and appending rows. The adapter and emptyView are built in initRecyclerView, so
 * loadList must not run before onCreateView.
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
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityFourpageFragmentBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.FourPageAdapter;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourPageFragment extends BasePageFragment {

    private ActivityFourpageFragmentBinding binding;
    private Activity activity;
    /**
     * 1-based number of the last requested page. loadMore raises it before sending, and onError
     * lowers it again, so if page 3 fails the next load-more asks for page 3 once more.
     */
    private int pageIndex = 1;

    private FourPageAdapter adapter;
    private LayoutInflater inflater;
    private View emptyView;
    public boolean cachedSpFlag;//创建时的SP标记，可见时与当前值比较以判断是否需要刷新

    public FourPageFragment() {
    }

    // 删除精选集
    private void deleteChoice(String choiceId) {
        // This request is tagged with the bare class name, without tagSuffix, so the cancel in
        // onDestroyView does not stop it.
        HttpParamModel requestModel = HttpParamModel.newInstance();
        requestModel.addParam("ChoiceId", choiceId);
        progressUtil.show(null, "加载中...", false);
        // The success callback resets to page 1 and reloads the whole list. onFinish hides the
        // dialog, so a refused delete leaves the list as it was.
        httpUtil.post(activity, FourPageFragment.class.getSimpleName(),
                Config.URL.choiceDeleteUrl, requestModel, new HttpResponseHandler() {

                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        pageIndex = 1;
                        // An answer already on its way when the view was destroyed still arrives;
                        // onCreateView loads the list again.
                        if (binding != null) {
                            loadList();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    private void loadList() {
        HttpParamModel requestModel = HttpParamModel.newInstance();
        requestModel.addParam("IsExtend", "true");
        requestModel.addParam("Ascending", "true");
        requestModel.addParam("PageIndex", String.format("%s", pageIndex));
        requestModel.addParam("PageSize", String.format("%s", 20));
        // The tag carries tagSuffix so onDestroyView can cancel this request. The page size of 20
        // must match the 20 that onJsonResult uses to detect the last page.
        httpUtil.post(activity, FourPageFragment.class.getSimpleName() + tagSuffix,
                Config.URL.choiceListUrl, requestModel, new HttpResponseHandler() {
                    @Override
                    public void onError(Object response, int requestCode) {
                        // A failed page is not counted. The load-more footer is released and the
                        // cursor steps back, except on page 1 where there is nothing to undo.
                        adapter.loadMoreComplete();
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        JSONArray jsonArray = ModelUtil.getNestedJsonArray(jsonObject, "ChoicePageList", "Items");
                        // Page 1 replaces every row and decides the empty view. Later pages only
                        // append, so an empty later page leaves both the rows and the empty view
                        // as they were.
                        if (pageIndex == 1) {
                            if (jsonArray.length() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            adapter.replaceData(jsonArray);
                        } else {
                            if (jsonArray.length() > 0) {
                                adapter.appendData(jsonArray);
                            }
                        }

                        // A short page marks the end. With 45 items the pages return 20, 20 and 5,
                        // and the 5 ends load-more. With exactly 40 items, a fourth, empty page is
                        // needed before loadMoreEnd is reached.
                        if (jsonArray.length() < 20) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Runs after both success and error. It clears the swipe spinner, the
                        // first-load progress bar and the dialog, and turns load-more back on
                        // after refresh() switched it off.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.progressBar.setVisibility(View.GONE);
                        progressUtil.hide();
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    private View createEmptyView(ViewGroup container) {
        // Inflated against the RecyclerView to get its layout params but not attached. The adapter
        // hosts it, and loadList toggles its visibility.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FourPageAdapter(activity);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position));
        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(activity, R.color.color_ea55));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        adapter.setOnLoadMoreListener(() -> loadMore(), binding.recyclerView);
    }

    /**
     * RecyclerView ItemChildClick事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject jsonObject = (JSONObject) adapter.getItem(position);

        if (view.getId() == R.id.four_btn_layout) {
            Intent intent = new Intent(activity, CollecItemListActivity.class);
            intent.putExtra("choiceId", ModelUtil.getNestedString(jsonObject, "ChoiceId"));
            // Request 1002 is matched in onActivityResult, where result 2001 reloads from page 1.
            startActivityForResult(intent, 1002);
        } else if (view.getId() == R.id.four_iv_btn) {
            // Menu entries are matched by position: action_item1 is share and action_item2 is
            // delete. The last two entries are hidden.
            String[] titles = new String[]{"分享", "删除", "无", "无"};
            boolean[] menuVisible = new boolean[]{true, true, false, false};
            PopMenuUtil.showMenu(activity, view, titles, menuVisible, (menuItem) -> {
                onMenuItemClick(jsonObject, menuItem);
            });
        }
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Load-more is off while page 1 reloads, so a scroll cannot raise pageIndex in the middle
        // of the refresh.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadList();
    }

    private void loadMore() {
        pageIndex++;
        loadList();
    }

    private void onMenuItemClick(final JSONObject jsonObject, MenuItem item) {
        if (item.getItemId() == R.id.action_item1) {
            Intent intent = new Intent(activity, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 2);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(jsonObject, "ChoiceId"));
            // ObjectType 2 is sent with a ChoiceId, while FourSearchAllPageFragment sends 1 with a
            // ContentId.
            startActivityForResult(intent, 1004);
        } else if (item.getItemId() == R.id.action_item2) {
            deleteChoice(ModelUtil.getNestedString(jsonObject, "ChoiceId"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == 2001) {
            progressUtil.show(null, "加载中...", false);
            pageIndex = 1;
            loadList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setUserVisibleHint checks this for null because a pager can call that method before
        // onAttach.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityFourpageFragmentBinding.inflate(inflater, container, false);
        RelativeLayout layout = binding.getRoot();
        this.inflater = inflater;
        cachedSpFlag = SPUtils.isFourPageChanged(activity);
        initRecyclerView();
        // The progress bar marks only the first load; loadList's onFinish hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        loadList();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared here, so callbacks that still arrive must check it, as
        // deleteChoice's success callback does.
        binding = null;
        httpUtil.cancelRequest(FourPageFragment.class.getSimpleName() + tagSuffix);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads only when attached, visible and the stored flag differs from the snapshot.
        // Toggling brings the stored flag back to the snapshot: if cached is false and stored is
        // true, the toggle makes stored false. The next visibility then does not reload until
        // something flips the flag again.
        if (null != activity && isVisibleToUser && cachedSpFlag != SPUtils.isFourPageChanged(activity)) {
            SPUtils.toggleFourPageChanged(activity);
            progressUtil.show(null, "加载中...", false);
            pageIndex = 1;
            loadList();
        }
    }

    public void showLoading() {
        progressUtil.show(null, "加载中...", false);
    }

    /**
     * Unlike onActivityResult and setUserVisibleHint, this shows no dialog; call showLoading first
     * if one is wanted.
     */
    public void reload() {
        pageIndex = 1;
        loadList();
    }

}
