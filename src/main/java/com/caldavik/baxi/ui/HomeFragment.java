/*
 * Home tab that shows a server-provided list of rows in a RecyclerView with pull-to-refresh.
 * onCreateView shows a progress dialog and loads the list, and a pull runs the same load; onFinish
 * stops both indicators. Tapping a row with ModuleType 14 opens MaterialListActivity with the
 * row's content id and name. Any other row is handed to navigate as a Type 1 link built from its
 * name and URL.
 */
package com.caldavik.baxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityHomeFragmentBinding;
import com.caldavik.baxi.ui.adapter.HomeAdapter;
import com.caldavik.baxi.ui.base.BaseFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.home.MaterialListActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private ActivityHomeFragmentBinding binding;

    private Activity activity;

    private HomeAdapter adapter;
    /**
     * Created in createEmptyView and shown or hidden by loadHomeData depending on whether the
     * response has rows.
     */
    private View emptyView;

    private void loadHomeData() {
        HttpParamModel paramModel = HttpParamModel.newInstance();
        httpUtil.post(activity, HomeFragment.class.getSimpleName(), Config.URL.appHomeListUrl, paramModel, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jsonObject) {
                // An empty array shows the placeholder; the adapter's data is replaced as a whole,
                // not appended.
                JSONArray itemArray = ModelUtil.getNestedJsonArray(jsonObject, "HomeRowList");
                if (itemArray.length() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.replaceData(itemArray);
            }

            @Override
            public void onFinish(int requestCode) {
                // HttpUtil calls this after every request, so it stops the refresh spinner and the progress dialog.
                binding.swipeRefreshLayout.setRefreshing(false);
                progressUtil.hide();
            }
        });
    }

    private View createEmptyView(ViewGroup parent) {
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, parent, false);
        // Starts hidden so the placeholder does not appear before the first response arrives.
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void initRecyclerView() {
        binding.titleLayout.titleImage.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAdapter(activity);
        // createEmptyView assigns emptyView inside this call, and the load callback uses it, so
        // initRecyclerView must run before the first load.
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        // The handler reads the row's JSONObject from the clicked view's tag.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtil.getColor(activity, R.color.color_ea55));
        // A pull reuses loadHomeData without a progress dialog; its onFinish stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> loadHomeData());
    }

    // 点击列表项
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject jsonObject = (JSONObject) view.getTag();
        // Example: ModuleType 14 opens MaterialListActivity with ContentId and Title extras; any
        // other value, such as 3, builds a Type 1 object from Name and LinkUrl.
        if (ModelUtil.getNestedInt(jsonObject, "ModuleType") == 14) {
            Intent intent = new Intent(activity, MaterialListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(jsonObject, "ContentId"));
            intent.putExtra("Title", ModelUtil.getNestedString(jsonObject, "Name"));
            startActivity(intent);
        } else {
            JSONObject navigateIntent = new JSONObject();
            ModelUtil.putInt(navigateIntent, "Type", 1);
            ModelUtil.putString(navigateIntent, "Title", ModelUtil.getNestedString(jsonObject, "Name"));
            ModelUtil.putString(navigateIntent, "LinkUrl", ModelUtil.getNestedString(jsonObject, "LinkUrl"));
            navigate(navigateIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to MainActivity.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ActivityHomeFragmentBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();
        systemBarUtil.applyDefaultStatusBar(activity);
        initRecyclerView();
        // Shown before loadHomeData, whose onFinish hides it.
        progressUtil.show(null, "加载中...", false);
        loadHomeData();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is no longer referenced.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar style is reapplied each time this fragment is shown again after being
        // hidden.
        if (!hidden && systemBarUtil != null) {
            systemBarUtil.applyDefaultStatusBar(activity);
        }
    }

}
