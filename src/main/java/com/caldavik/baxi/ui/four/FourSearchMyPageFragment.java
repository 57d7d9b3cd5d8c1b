/*
 * Lists the files that match the keyword held by the host FourSearchActivity, twenty per page, in
 * a RecyclerView fed by FourMyPageAdapter. pageIndex is the shared cursor: loadNextPage raises it
 * before a request, onError lowers it again, and refresh, a deletion or a 2001 result from
 * JoinFeaturListActivity reset it to 1 so the next answer replaces the rows instead of appending
 * to them. onCreateView must build the adapter and empty view before the first loadData, because
 * every response handler writes to them. Row buttons either open the file or pop a menu that
 * shares the file, starts JoinFeaturListActivity for it, or deletes it.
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
import com.caldavik.baxi.databinding.ActivitySearchmypageFragmentBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.FourMyPageAdapter;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourSearchMyPageFragment extends BasePageFragment {

    /**
     * Set in onAttach from the host cast to FourSearchActivity, so attaching this fragment to any
     * other activity throws ClassCastException there; loadData casts it again to read keyword.
     */
    private Activity activity;
    private View emptyView;
    /**
     * Created in initRecyclerView; every response handler uses it, so loadData must not run before
     * onCreateView.
     */
    private FourMyPageAdapter adapter;
    private ActivitySearchmypageFragmentBinding binding;
    /**
     * 1-based page number sent as PageIndex; it holds the page the latest list request asked for.
     */
    private int pageIndex = 1;
    /**
     * Kept from onCreateView so createEmptyView can inflate with it.
     */
    private LayoutInflater inflater;
    JSONObject json = new JSONObject();

    /**
     * 删除单行素材
     */
    private void deleteData(String contentId) {
        // Deletes one file by ContentId, then reloads from page 1 on success. onFinish hides the
        // dialog.
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ContentId", contentId);

        progressUtil.show(null, "加载中...", false);
        // This tag has no tagSuffix; BaseFragment.onDestroyView cancels it.
        httpUtil.post(activity, FourSearchMyPageFragment.class.getSimpleName(), Config.URL.meFileDeleteUrl, param,
                new HttpResponseHandler() {
                    @Override
                    public void onJsonResult(JSONObject json) {
                        pageIndex = 1;
                        // An answer already on its way when the view was destroyed still arrives;
                        // onCreateView loads the list again.
                        if (binding != null) {
                            loadData();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        progressUtil.hide();
                    }
                });
    }

    /**
     * 请求素材列表数据
     */
    private void loadData() {
        // With no keyword nothing is sent and the progress bar is left as it was, so the rows
        // already on screen stay.
        if (TextUtils.isEmpty(((FourSearchActivity) activity).keyword)) {
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("IsExtend", "true");
        param.addParam("Ascending", "true");
        // PageIndex and PageSize go as decimal strings; the 20 here must match the 20 in the
        // end-of-list test in onJsonResult.
        param.addParam("PageIndex", String.format("%s", pageIndex));
        param.addParam("PageSize", String.format("%s", 20));
        param.addParam("Keyword", ((FourSearchActivity) activity).keyword);

        // The tag adds tagSuffix so onDestroyView can cancel this list request under the same
        // name.
        httpUtil.post(activity, FourSearchMyPageFragment.class.getSimpleName() + tagSuffix, Config.URL.meFileListUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object data, int requestCode) {
                adapter.loadMoreComplete();
                // Undoes the increment from loadNextPage so the next scroll asks for the same page
                // again. For example, a failed request for page 3 leaves pageIndex at 2.
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject json) {
                // Rows sit at MeFilePageList.Items in the answer.
                JSONArray rowArray = ModelUtil.getNestedJsonArray(json, "MeFilePageList", "Items");
                // Page 1 replaces all rows and is the only page that decides whether the empty
                // view shows; later pages only append, and an empty later page changes nothing.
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
                // A page shorter than 20 ends load-more: with 45 matches, pages 1 and 2 bring 20
                // each and page 3 brings 5, which ends it; with exactly 40, page 3 comes back
                // empty and ends it the same way.
                if (rowArray.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onFinish(int requestCode) {
                // Runs after success or error, hiding both the inline bar and any dialog opened by
                // deleteData or onActivityResult, and turning load-more back on.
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
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // takes it through setEmptyView. It starts hidden so no empty message shows before page 1
        // answers.
        emptyView = inflater.inflate(R.layout.empty_view, parent, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FourMyPageAdapter(activity);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);

        // Only clicks on child views inside a row reach onItemChildClick, which tells them apart
        // by view id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        // Scrolling near the end calls loadNextPage, which advances pageIndex before loading.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);
    }

    /**
     * 页面项点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // item is captured here and carried into the menu callback, so the menu acts on the row
        // that was tapped.
        JSONObject item = (JSONObject) adapter.getItem(position);
        if (view.getId() == R.id.fourmy_btn_layout) {
            int type = ModelUtil.getNestedInt(item, "Type");
            // FileItem4 类型没有动作
            if (FlieTypeEnum.FileItem4.getCode() == type) {
                return;
            }
            // The type picks how the file opens; this.adapter, the fragment's own field, is passed
            // rather than the callback parameter.
            IntentUtil.openFileWithAdapter(type, item, activity, this.adapter);
        } else if (view.getId() == R.id.fourmy_iv_btn) {
            // titles and flags pair by index; the chosen entry comes back to onMenuItemClick and
            // is told apart by item id.
            String[] titles = new String[]{"分享", "加入精选集", "删除", "无"};
            boolean[] flags = new boolean[]{true, true, true, false};
            PopMenuUtil.showMenu(activity, view, titles, flags, menuItem -> onMenuItemClick(item, menuItem));
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        pageIndex++;
        loadData();
    }

    private void onMenuItemClick(JSONObject item, MenuItem menuItem) {
        // intent stays null for delete, so only share and join start another screen; their request
        // codes 1004 and 1003 come back through onActivityResult.
        Intent intent = null;
        int request = 0;
        if (menuItem.getItemId() == R.id.action_item1) {
            intent = new Intent(activity, ShareCommonActivity.class);
            // ObjectType 1 goes with a ContentId here; FourSearchPageFragment sends 2 with a
            // ChoiceId.
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(item, "ContentId"));
            request = 1004;
        } else if (menuItem.getItemId() == R.id.action_item2) {
            intent = new Intent(activity, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(item, "ContentId"));
            // onActivityResult watches 1003 for the 2001 result JoinFeaturListActivity sets after
            // adding the file.
            request = 1003;
        } else if (menuItem.getItemId() == R.id.action_item3) {
            String contentId = ModelUtil.getNestedString(item, "ContentId");
            deleteData(contentId);
        }
        if (intent != null) {
            startActivityForResult(intent, request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                // 2001 is set only after the add succeeds; leaving JoinFeaturListActivity by back
                // sets no result and nothing reloads.
                if (resultCode == 2001) {
                    progressUtil.show(null, "加载中...", false);
                    pageIndex = 1;
                    loadData();
                }
                break;
            case 1006:
                // 1006 redraws the current rows without a request; 1004 from sharing needs no
                // action and falls through.
                adapter.notifyDataSetChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public entry to rerun the search from page 1; it opens no dialog, only the inline bar that
     * loadData turns on.
     */
    public void refresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FourSearchActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivitySearchmypageFragmentBinding.inflate(inflater, container, false);
        RelativeLayout containView = binding.getRoot();
        // Stored before initRecyclerView because createEmptyView inflates with it.
        this.inflater = inflater;

        initRecyclerView();
        // Runs after initRecyclerView since the response handlers touch adapter and emptyView.
        loadData();

        return containView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the deleteData handler can tell the view is gone before reloading.
        binding = null;

        // Same tagged name loadData used, so the list request for this view is the one cancelled.
        httpUtil.cancelRequest(FourSearchMyPageFragment.class.getSimpleName() + tagSuffix);
    }

}
