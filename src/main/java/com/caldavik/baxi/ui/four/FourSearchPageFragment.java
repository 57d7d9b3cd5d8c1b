/*
 * Lists the choices (精选集) that match the keyword held by FourSearchActivity, twenty per page,
 * through FourPageAdapter, with the same paging as the file search: pageIndex rises in
 * loadNextPage, falls back on error, and resets to 1 for any reload so the answer replaces the
 * rows. Tapping a row opens CollecItemListActivity, and a 2001 result from it reloads page 1; the
 * row menu shares or deletes the choice. cachedFlag snapshots a shared-preferences flag at attach
 * time, and setUserVisibleHint reloads when that flag no longer matches, which is how an add made
 * in JoinFeaturListActivity reaches this list.
 */
package com.caldavik.baxi.ui.four;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivitySearchpageFragmentBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.FourPageAdapter;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourSearchPageFragment extends BasePageFragment {

    /**
     * Set in onAttach from the host cast to FourSearchActivity; null until then, which
     * setUserVisibleHint checks.
     */
    private Activity activity;
    private ActivitySearchpageFragmentBinding binding;
    private View emptyView;
    private FourPageAdapter adapter;
    /**
     * 1-based page number sent as PageIndex; every reload sets it back to 1 before calling
     * loadData.
     */
    private int pageIndex = 1;
    private LayoutInflater inflater;
    JSONObject json = new JSONObject();
    /**
     * Value of SPUtils.isFourPageChanged read in onAttach and not updated afterwards;
     * setUserVisibleHint compares the stored flag against it.
     */
    public boolean cachedFlag;

    /**
     * 删除精选集项目
     */
    private void deleteData(String choiceId) {
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ChoiceId", choiceId);

        progressUtil.show(null, "加载中...", false);
        // Uses the plain class name as the tag, without tagSuffix; BaseFragment.onDestroyView
        // cancels it.
        httpUtil.post(activity, FourSearchPageFragment.class.getSimpleName(), Config.URL.choiceDeleteUrl, param,
                new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        pageIndex = 1;
                        // An answer already on its way when the view was destroyed still arrives;
                        // onCreateView loads the list again.
                        if (binding != null) {
                            loadData(false);
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    /**
     * 请求精选集列表数据
     */
    private void loadData(boolean showProgress) {
        // With no keyword nothing is sent, and showProgress is ignored.
        if (TextUtils.isEmpty(((FourSearchActivity) activity).keyword)) {
            return;
        }
        // Only the first load from onCreateView passes true; reloads and scroll pages leave the
        // inline bar hidden, and onFinish hides it in every case.
        if (showProgress) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("IsExtend", "true");
        param.addParam("Ascending", "true");
        param.addParam("PageIndex", String.format("%s", pageIndex)); // 第几页
        param.addParam("PageSize", String.format("%s", 20));
        param.addParam("Keyword", ((FourSearchActivity) activity).keyword);

        // The tag adds tagSuffix so onDestroyView can cancel this list request by the same name.
        httpUtil.post(activity, FourSearchPageFragment.class.getSimpleName() + tagSuffix, Config.URL.choiceListUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object data, int requestCode) {
                // A failed page steps pageIndex back, so a failed page 3 leaves 2 and the next
                // scroll asks for 3 again; a failed page 1 stays at 1.
                adapter.loadMoreComplete();
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject json) {
                // Rows sit at ChoicePageList.Items in the answer.
                JSONArray rowArray = ModelUtil.getNestedJsonArray(json, "ChoicePageList", "Items");
                // Page 1 replaces all rows and alone decides whether the empty view shows; later
                // pages only append.
                if (pageIndex == 1) {
                    if (rowArray.length() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter.replaceData(rowArray);
                } else {
                    if (rowArray.length() > 0) {
                        adapter.appendData(rowArray);
                    }
                }
                // A page shorter than 20 ends load-more: with exactly 20 choices, page 1 is full,
                // page 2 comes back empty and ends it.
                if (rowArray.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onFinish(int requestCode) {
                // Runs after success or error, clearing both the inline bar and any dialog opened
                // before a reload, and re-enabling load-more.
                binding.progressBar.setVisibility(View.GONE);
                progressUtil.hide();
                adapter.setEnableLoadMore(true);
            }
        });
    }

    /**
     * 创建空数据布局
     */
    private View createEmptyView(ViewGroup parent) {
        // Inflated for the RecyclerView's layout params but not attached; hidden until page 1
        // answers with no rows.
        emptyView = inflater.inflate(R.layout.empty_view, parent, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FourPageAdapter(activity);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);

        // Only taps on child views inside a row arrive here, told apart by view id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        // Scrolling near the end calls loadNextPage, which advances pageIndex first.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);
    }

    /**
     * 页面项点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject item = (JSONObject) adapter.getItem(position);
        if (view.getId() == R.id.four_btn_layout) {
            // The choice's id goes under the extra key choiceId; request 1002 is the one
            // onActivityResult checks for a 2001 result.
            Intent intent = new Intent(activity, CollecItemListActivity.class);
            intent.putExtra("choiceId", ModelUtil.getNestedString(item, "ChoiceId"));
            startActivityForResult(intent, 1002);
        } else if (view.getId() == R.id.four_iv_btn) {
            // Only the first two flags are true; onMenuItemClick handles action_item1 as share and
            // action_item2 as delete.
            String[] titles = new String[]{"分享", "删除", "无", "无"};
            boolean[] flags = new boolean[]{true, true, false, false};
            PopMenuUtil.showMenu(activity, view, titles, flags, menuItem -> onMenuItemClick(item, menuItem));
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        pageIndex++;
        loadData(false);
    }

    private void onMenuItemClick(JSONObject item, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_item1) {
            Intent intent = new Intent(activity, ShareCommonActivity.class);
            // ObjectType 2 goes with a ChoiceId here, where FourSearchMyPageFragment sends 1 with
            // a ContentId.
            intent.putExtra("ObjectType", 2);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(item, "ChoiceId"));
            // 1004 is not handled in onActivityResult, so returning from sharing reloads nothing.
            startActivityForResult(intent, 1004);
        } else if (menuItem.getItemId() == R.id.action_item2) {
            String choiceId = ModelUtil.getNestedString(item, "ChoiceId");
            deleteData(choiceId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1002 with result 2001 reloads; the dialog shown here is hidden by
        // loadData's onFinish.
        if (requestCode == 1002) {
            if (resultCode == 2001) {
                progressUtil.show(null, "加载中...", false);
                pageIndex = 1;
                loadData(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FourSearchActivity) context;
        // Snapshot taken once per attach; a later change to the stored flag shows up only through
        // setUserVisibleHint.
        cachedFlag = SPUtils.isFourPageChanged(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivitySearchpageFragmentBinding.inflate(inflater, container, false);
        RelativeLayout containView = binding.getRoot();
        // Stored before initRecyclerView because createEmptyView inflates with it.
        this.inflater = inflater;

        initRecyclerView();
        // Runs after initRecyclerView since the response handlers use adapter and emptyView; true
        // shows the inline bar for this first load.
        loadData(true);

        return containView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the deleteData handler can tell the view is gone before reloading.
        binding = null;

        // Same tagged name loadData used, so only this view's list request is cancelled here.
        httpUtil.cancelRequest(FourSearchPageFragment.class.getSimpleName() + tagSuffix);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onAttach, while activity is still null, so no
        // reload is tried then.
        if (activity != null && isVisibleToUser) {
            // 数据标记变化时重新加载
            if (cachedFlag != SPUtils.isFourPageChanged(activity)) {
                // cachedFlag is not updated; instead the stored flag is toggled with the same call
                // JoinFeaturListActivity makes after an insert, so one insert followed by this
                // call leaves the two equal for the next check.
                SPUtils.toggleFourPageChanged(activity);
                progressUtil.show(null, "加载中...", false);
                // Reloads from page 1 so the answer replaces the rows.
                pageIndex = 1;
                loadData(false);
            }
        }
    }

    /**
     * Public entry to reload from page 1 without a dialog or the inline bar.
     */
    public void refresh() {
        pageIndex = 1;
        loadData(false);
    }
}
