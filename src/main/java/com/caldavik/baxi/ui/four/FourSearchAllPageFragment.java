/*
 * Searches items for the keyword held by the host FourSearchActivity and shows them 20 per page
 * with load-more. onAttach casts the context to FourSearchActivity, so the fragment works only
 * inside that activity. loadSearchResults reads the keyword at each call and sends nothing while
 * it is empty. search() restarts at page 1 and loadMore advances pageIndex, which the response
 * handler uses to choose between replacing and appending. Tapping a row opens the item by its
 * type. The row menu offers share and adding the item to a collection, and a 2001 result from
 * adding reloads page 1.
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
import com.caldavik.baxi.databinding.ActivitySearchallpageFragmentBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.FourAllPageAdapter;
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

public class FourSearchAllPageFragment extends BasePageFragment {

    private ActivitySearchallpageFragmentBinding binding;
    private Activity activity;
    /**
     * 1-based page cursor, raised before a load-more request and lowered when that request fails.
     */
    private int pageIndex = 1;

    private FourAllPageAdapter adapter;
    private LayoutInflater inflater;
    private View emptyView;


    public FourSearchAllPageFragment() {
    }


    private void loadSearchResults() {
        // With an empty keyword, nothing is sent and no callback runs.
        if (!TextUtils.isEmpty(((FourSearchActivity) activity).keyword)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            HttpParamModel requestModel = HttpParamModel.newInstance();
            requestModel.addParam("IsExtend", "true");
            requestModel.addParam("Ascending", "true");
            requestModel.addParam("PageIndex", String.format("%s", pageIndex));
            requestModel.addParam("PageSize", String.format("%s", 20));
            // The keyword is sent as onSearchClick stored it, untrimmed.
            requestModel.addParam("Keyword", ((FourSearchActivity) activity).keyword);

            httpUtil.post(activity, FourSearchAllPageFragment.class.getSimpleName() + tagSuffix,
                    Config.URL.choiceItemListUrl, requestModel, new HttpResponseHandler() {
                        @Override
                        public void onError(Object response, int requestCode) {
                            adapter.loadMoreComplete();
                            // A failure on page 1 keeps the cursor at 1. When a later page fails,
                            // the cursor steps back so the next load-more retries that page.
                            if (pageIndex != 1) {
                                pageIndex--;
                            }
                        }

                        @Override
                        public void onJsonResult(JSONObject jsonObject) {
                            JSONArray jsonArray = ModelUtil.getNestedJsonArray(jsonObject, "ChoiceItemPageList", "Items");
                            // Only page 1 decides the empty view and replaces rows; later pages
                            // append when not empty.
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

                            // The 20 matches PageSize: 25 results arrive as 20 and then 5, and the
                            // 5 ends load-more.
                            if (jsonArray.length() < 20) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onFinish(int requestCode) {
                            // There is no swipe layout here. This clears the progress bar and any
                            // dialog shown by onActivityResult, then re-enables load-more.
                            binding.progressBar.setVisibility(View.GONE);
                            progressUtil.hide();
                            adapter.setEnableLoadMore(true);
                        }
                    });
        }
    }

    private View createEmptyView(ViewGroup container) {
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FourAllPageAdapter(activity);
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnLoadMoreListener(() -> loadMore(), binding.recyclerView);
    }

    /**
     * RecyclerView ItemChildClick事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject jsonObject = (JSONObject) adapter.getItem(position);
        if (view.getId() == R.id.fourall_btn_layout) {
            int type = ModelUtil.getNestedInt(jsonObject, "Type");
            // Items whose Type equals FileItem4's code are not opened; every other type goes to
            // IntentUtil along with the adapter.
            if (FlieTypeEnum.FileItem4.getCode().intValue() == type) {
                return;
            }
            IntentUtil.openFileWithAdapter(type, jsonObject, activity, this.adapter);
        } else if (view.getId() == R.id.fourall_iv_btn) {
            String[] titles = new String[]{"分享", "加入精选集", "无", "无"};
            boolean[] menuVisible = new boolean[]{true, true, false, false};
            PopMenuUtil.showMenu(activity, view, titles, menuVisible, (menuItem) -> {
                onMenuItemClick(jsonObject, menuItem);
            });
        }
    }


    private void loadMore() {
        pageIndex++;
        loadSearchResults();
    }


    private void onMenuItemClick(final JSONObject jsonObject, MenuItem item) {
        Intent intent;
        // Entries other than the two actions return before startActivityForResult, so intent is
        // always assigned when it is used.
        int requestCode = 0;
        if (item.getItemId() == R.id.action_item1) {
            intent = new Intent(activity, ShareCommonActivity.class);
            // ObjectType 1 is sent with a ContentId, while FourPageFragment sends 2 with a
            // ChoiceId.
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(jsonObject, "ContentId"));
            requestCode = 1004;
        } else if (item.getItemId() == R.id.action_item2) {
            intent = new Intent(activity, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(jsonObject, "ContentId"));
            requestCode = 1003;
        } else {
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1003 is the join screen, and only result 2001 reloads page 1 behind the dialog.
        // A 1006 result redraws existing rows without a new request.
        if (requestCode == 1003) {
            if (resultCode == 2001) {
                progressUtil.show(null, "加载中...", false);
                pageIndex = 1;
                loadSearchResults();
            }
        } else if (requestCode == 1006) {
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FourSearchActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivitySearchallpageFragmentBinding.inflate(inflater, container, false);
        RelativeLayout layout = binding.getRoot();
        this.inflater = inflater;
        initRecyclerView();
        // Loads at once if the host already has a keyword, as when this tab is first created after
        // a search.
        loadSearchResults();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Cancels by the same tag loadSearchResults uses, so a pending page request is stopped
        // along with the view.
        httpUtil.cancelRequest(FourSearchAllPageFragment.class.getSimpleName() + tagSuffix);
    }

    /**
     * FourSearchActivity calls this on submit and when switching to this tab with a keyword set.
     */
    public void search() {
        pageIndex = 1;
        loadSearchResults();
    }

}
