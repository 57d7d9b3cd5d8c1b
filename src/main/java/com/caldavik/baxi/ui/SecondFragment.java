/*
 * Shows a paged, pull-to-refresh list of dynamic entries from the server, 20 per page, inside
 * MainActivity. pageIndex is the shared state: refresh resets it to 1, loadMore advances it, and
 * loadData uses it both to build the query and, in the response, to decide whether to replace or
 * append items. The blocking progress dialog appears only when the view is created. Tapping an
 * item either opens the material list or passes the entry to IntentUtil.openFile.
 */
package com.caldavik.baxi.ui;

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
import com.caldavik.baxi.databinding.ActivitySecondFragmentBinding;
import com.caldavik.baxi.ui.adapter.SecondAdapter;
import com.caldavik.baxi.ui.base.BaseFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.home.MaterialListActivity;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondFragment extends BaseFragment {
    private ActivitySecondFragmentBinding binding;

    private Activity activity;
    private SecondAdapter adapter;
    private LayoutInflater inflater;
    private View emptyView;
    /**
     * Page number of the latest request, counted from 1; page 1 means the list is replaced rather
     * than appended to.
     */
    private int pageIndex = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1006, whatever its resultCode, redraws every row from the
        // adapter's current data.
        if (requestCode == 1006) adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivitySecondFragmentBinding.inflate(inflater, container, false);

        this.inflater = inflater;
        // initViews must run before loadData so that adapter and emptyView exist when the
        // callbacks use them.
        initViews();

        // Later loads use the swipe spinner or the load-more footer instead; onFinish hides this
        // dialog either way.
        progressUtil.show(null, "加载中...", false);
        loadData();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared together with the view so the binding does not outlive it.
        binding = null;
    }

    private void loadData() {
        HttpParamModel paramsModel = HttpParamModel.newInstance();
        paramsModel.addParam("IsExtend", "true");
        paramsModel.addParam("Ascending", "true");
        // PageIndex and PageSize go out as decimal strings, for example page 3 as "3" and a size
        // of "20".
        paramsModel.addParam("PageIndex", String.format("%s", pageIndex));
        paramsModel.addParam("PageSize", String.format("%s", 20));

        httpUtil.post(activity, SecondFragment.class.getSimpleName(), Config.URL.dynamicListUrl, paramsModel,
                new HttpResponseHandler() {
                    @Override
                    public void onError(Object responseBody, int requestCode) {
                        // Resets the load-more footer and undoes a load-more step: a failed page 3
                        // leaves pageIndex at 2, so the next scroll asks for 3 again, while page 1
                        // stays at 1.
                        adapter.loadMoreComplete();

                        if (pageIndex != 1) {
                            --pageIndex;
                        }
                    }

                    @Override
                    public void onJsonResult(JSONObject resultJson) {
                        // Items are read from DynamicPageList.Items in the response.
                        JSONArray items = ModelUtil.getNestedJsonArray(resultJson, "DynamicPageList", "Items");

                        // Only page 1 replaces the data and decides whether the empty view shows;
                        // later pages append and leave it alone.
                        if (pageIndex == 1) {
                            if (items.length() > 0) emptyView.setVisibility(View.GONE);
                            else emptyView.setVisibility(View.VISIBLE);

                            adapter.setSecondData(items); // 设置新数据
                        } else {
                            if (items.length() > 0) {
                                adapter.addSecondData(items);
                            }
                        }

                        // A short page marks the end: 20 items keep load-more active, 19 or fewer
                        // call loadMoreEnd. For example, 45 entries arrive as pages of 20, 20 and
                        // 5 and loading stops after the third; exactly 40 needs a fourth, empty
                        // page to stop.
                        if (items.length() < 20) adapter.loadMoreEnd(true);
                        else adapter.loadMoreComplete();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Re-enables the load-more that refresh switched off, stops the
                        // pull-to-refresh spinner and hides the first-load dialog.
                        adapter.setEnableLoadMore(true);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        progressUtil.hide();
                    }
                }
        );
    }

    private View createEmptyView(ViewGroup parent) {
        emptyView = inflater.inflate(R.layout.empty_view, parent, false);
        // Starts hidden; only a page-1 response with no items shows it.
        emptyView.setVisibility(View.GONE);

        return emptyView;
    }

    private void initViews() {
        binding.titleBinding.titleText.setText("动态");
        binding.titleBinding.titleText.setVisibility(View.VISIBLE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new SecondAdapter(activity);
        // Inflated against the RecyclerView as parent, so its layout params fit that container.
        adapter.setEmptyView(createEmptyView(binding.recyclerView));

        binding.recyclerView.setAdapter(adapter);

        // 点击 item
        adapter.setOnItemClickListener(this::onItemClick);

        // 下拉刷新监听
        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(activity, R.color.color_ea55));
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // 滑到底部加载更多
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
    }

    private void onItemClick(BaseQuickAdapter adapter, View parent, int position) {
        // 解析JSON数据
        JSONObject moduleItem = (JSONObject) adapter.getItem(position);
        // The Type code picks the branch below and is also passed on to IntentUtil.openFile.
        int flieType = ModelUtil.getNestedInt(moduleItem, "Type");

        // FileItem4 entries open the material list with their ContentId and Title. Every other
        // type goes to IntentUtil.openFile.
        if (FlieTypeEnum.FileItem4.getCode() == flieType) {
            Intent intent = new Intent(activity, MaterialListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(moduleItem, "ContentId"));
            intent.putExtra("Title", ModelUtil.getNestedString(moduleItem, "Title"));
            startActivity(intent);
        } else {
            IntentUtil.openFile(flieType, moduleItem, activity);
        }
    }

    private void refresh() {
        // Load-more is switched off while page 1 reloads, so scrolling cannot start a page request
        // during the reload. onFinish switches it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadData();
    }

    private void loadMore() {
        // The counter advances before the request goes out, and onError undoes the step.
        pageIndex += 1;
        loadData();
    }
}
