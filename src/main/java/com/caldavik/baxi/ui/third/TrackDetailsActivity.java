/*
 * Shows the tracking details of one share, named by the "shareId" extra, as five lists: a default
 * detail list and four tabs (share, browse, download, forward). Each list has its own
 * RecyclerView, adapter, swipe-refresh view and empty view. tabState records which list is
 * visible, and tapping the active tab again returns to the default list. A tab's first request is
 * sent only while its adapter is still empty. The detail, share and forward lists page 20 rows at
 * a time, while browse and download fetch one whole list. Each successful response replaces
 * trackDetail, whose counters refreshStats writes into the header, and the detail response also
 * supplies the preview link and QR address used by the overflow menu.
 */
package com.caldavik.baxi.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityTrackdetailLayoutBinding;
import com.caldavik.baxi.ui.adapter.TrackDetailsItem1Adapter;
import com.caldavik.baxi.ui.adapter.TrackDetailsItem2Adapter;
import com.caldavik.baxi.ui.base.BaseActivity;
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

/**
 * desc：分享追踪管理详情
 */
public class TrackDetailsActivity extends BaseActivity {
    private ActivityTrackdetailLayoutBinding binding;

    private String shareId; // 分享ID
    private String title; // 标题
    /**
     * Set only from a detail-list response. While it is empty, the preview menu entry does
     * nothing.
     */
    private String linkUrl; // 预览链接
    /**
     * Set only from a detail-list response and passed as "picUrl" to TrackQRcodeActivity. It is
     * null until that response arrives.
     */
    private String qrCodeUrl; // 二维码链接
    /**
     * Holds the latest TrackDetail object from any list response and is read by refreshStats. It
     * starts as an empty object rather than null.
     */
    private JSONObject trackDetail = new JSONObject(); // 追踪详情
    /**
     * The default, share and forward lists use the item-1 adapter with load-more paging.
     */
    private TrackDetailsItem1Adapter detailAdapter;
    private TrackDetailsItem1Adapter shareAdapter;
    /**
     * The browse and download lists have no paging. Their adapters get item-click handlers instead
     * of load-more listeners.
     */
    private TrackDetailsItem2Adapter browseAdapter;
    private TrackDetailsItem2Adapter downloadAdapter;
    private TrackDetailsItem1Adapter forwardAdapter;
    /**
     * Each of these is assigned by its create method while initViews runs and starts hidden. A
     * load callback shows it only when a first-page or unpaged response returns no items.
     */
    private View detailEmptyView, shareEmptyView, browseEmptyView, downloadEmptyView, forwardEmptyView;
    /**
     * 0 means the default detail list is showing. Each tab handler sets its own number when it
     * opens and sets 0 again when its tab is tapped a second time.
     */
    private int tabState = 0; // 分享 = 1 浏览 = 2 下载 = 3 转发 = 4
    /**
     * Page counters start at 1 and are sent as PageIndex. A refresh resets them to 1, load-more
     * increments them, and a failed request steps them back unless they are already 1.
     */
    private int detailPage = 1;
    private int sharePage = 1;
    private int forwardPage = 1;
    /**
     * All five loads share this flag and send it as IsExtend. It is true for a refresh, a first
     * opening or page 1, and false only for load-more requests.
     */
    private boolean extend = true; // 是否进行扩展计算

    // 请求数据 返回Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrackdetailLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        // shareId goes into every request. title becomes the header text and is passed on to the
        // preview and QR screens.
        shareId = getIntent().getStringExtra("shareId");
        title = getIntent().getStringExtra("title");

        initViews();
        // The blocking dialog is hidden in the detail load's onFinish.
        progressUtil.show(null, "加载中...", false);
        // tabState is still 0, so the default list is fetched first with detailPage 1 and extend
        // true.
        loadDetailPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed through the title's return button, so both paths end in finish().
            case KeyEvent.KEYCODE_BACK: {
                binding.title.returnButton.performClick();
                return true;
            }
            // Focus and camera keys are consumed so they have no effect here.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA: {
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    private void initViews() {

        bindClickListeners();

        binding.title.titleText.setText(title);
        binding.title.titleText.setVisibility(View.VISIBLE);
        binding.title.returnButton.setVisibility(View.VISIBLE);
        binding.title.rightImageButton.setVisibility(View.VISIBLE);

        // Only the default list is visible at start. The counter header stays hidden until
        // refreshStats runs after the first successful response.
        binding.swiperefreshItem1.setVisibility(View.GONE);
        binding.swiperefreshItem2.setVisibility(View.GONE);
        binding.swiperefreshItem3.setVisibility(View.GONE);
        binding.swiperefreshItem4.setVisibility(View.GONE);
        binding.trackdetailsTopLayout.setVisibility(View.GONE);
        binding.swiperefreshDefault.setVisibility(View.VISIBLE);

        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewDefault.setLayoutManager(detailLayoutManager);
        detailAdapter = new TrackDetailsItem1Adapter(this);
        // The empty view has to exist before any request is sent, because the load callbacks
        // toggle the field that this call assigns.
        detailAdapter.setEmptyView(createDetailEmptyView(binding.recyclerviewDefault)); // 添加空View
        binding.recyclerviewDefault.setAdapter(detailAdapter);

        binding.swiperefreshDefault.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        // Pull-to-refresh reloads page 1. The load's onFinish stops the spinner.
        binding.swiperefreshDefault.setOnRefreshListener(() -> refreshDetail());

        // Load-more fires when the list is scrolled to its end and fetches the next page of 20.
        detailAdapter.setOnLoadMoreListener(() -> loadMoreDetail(), binding.recyclerviewDefault);

        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewItem1.setLayoutManager(shareLayoutManager);
        shareAdapter = new TrackDetailsItem1Adapter(this);
        shareAdapter.setEmptyView(createShareEmptyView(binding.recyclerviewItem1)); // 添加空View
        binding.recyclerviewItem1.setAdapter(shareAdapter);

        binding.swiperefreshItem1.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swiperefreshItem1.setOnRefreshListener(() -> refreshShare());

        shareAdapter.setOnLoadMoreListener(() -> loadMoreShare(), binding.recyclerviewItem1);

        LinearLayoutManager browseLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewItem2.setLayoutManager(browseLayoutManager);
        browseAdapter = new TrackDetailsItem2Adapter(this);
        browseAdapter.setEmptyView(createBrowseEmptyView(binding.recyclerviewItem2)); // 添加空View
        binding.recyclerviewItem2.setAdapter(browseAdapter);
        // Tapping a viewed file opens it, unless its Type equals FileItem4's code.
        browseAdapter.setOnItemClickListener((adapter, view, position) -> onBrowseItemClick(adapter, view, position));

        binding.swiperefreshItem2.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swiperefreshItem2.setOnRefreshListener(() -> refreshBrowse());

        LinearLayoutManager downloadLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewItem3.setLayoutManager(downloadLayoutManager);
        downloadAdapter = new TrackDetailsItem2Adapter(this);
        downloadAdapter.setEmptyView(createDownloadEmptyView(binding.recyclerviewItem3)); // 添加空View
        binding.recyclerviewItem3.setAdapter(downloadAdapter);
        downloadAdapter.setOnItemClickListener((adapter, view, position) -> onDownloadItemClick(adapter, view, position));

        binding.swiperefreshItem3.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swiperefreshItem3.setOnRefreshListener(() -> refreshDownload());

        LinearLayoutManager forwardLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewItem4.setLayoutManager(forwardLayoutManager);
        forwardAdapter = new TrackDetailsItem1Adapter(this);
        forwardAdapter.setEmptyView(createForwardEmptyView(binding.recyclerviewItem4)); // 添加空View
        binding.recyclerviewItem4.setAdapter(forwardAdapter);

        binding.swiperefreshItem4.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swiperefreshItem4.setOnRefreshListener(() -> refreshForward());

        forwardAdapter.setOnLoadMoreListener(() -> loadMoreForward(), binding.recyclerviewItem4);
    }

    /**
     * Each of tab headers 1 to 4 switches between its own list and the default list.
     */
    private void bindClickListeners() {
        binding.title.returnButton.setOnClickListener(view -> onBackClick(view));
        binding.title.rightImageButton.setOnClickListener(view -> showMoreMenu(view));
        binding.trackdetailsItemLayout1.setOnClickListener(view -> showShareTab(view));
        binding.trackdetailsItemLayout2.setOnClickListener(view -> showBrowseTab(view));
        binding.trackdetailsItemLayout3.setOnClickListener(view -> showDownloadTab(view));
        binding.trackdetailsItemLayout4.setOnClickListener(view -> showForwardTab(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    // 显示更多菜单
    private void showMoreMenu(View view) {
        String[] titles = new String[]{"预览分享内容", "撤销本次分享", "查看二维码", "无"};
        // Each flag matches the title at the same index. The fourth entry is hidden.
        boolean[] menuVisible = new boolean[]{true, true, true, false};
        // Selections are dispatched by item id in onMenuItemSelected.
        PopMenuUtil.showMenu(this, binding.title.rightImageButton, titles, menuVisible, item -> onMenuItemSelected(item));
    }

    private void showShareTab(View view) {
        if (tabState != 1) {
            // 显示 分享
            tabState = 1;
            // Opening a tab that is not active hides every other list, paints this header white
            // and paints the other three grey.
            binding.swiperefreshDefault.setVisibility(View.GONE); // 明细区域隐藏
            binding.swiperefreshItem1.setVisibility(View.VISIBLE); // 分享区域显示
            binding.swiperefreshItem2.setVisibility(View.GONE); // 浏览区域隐藏
            binding.swiperefreshItem3.setVisibility(View.GONE); // 下载区域隐藏
            binding.swiperefreshItem4.setVisibility(View.GONE); // 转发区域隐藏
            binding.trackdetailsItemLayout1.setBackgroundColor(CommonUtil.getColor(this, R.color.color_white)); // 分享Tab选中
            binding.trackdetailsItemLayout2.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 浏览Tab正常
            binding.trackdetailsItemLayout3.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 下载Tab正常
            binding.trackdetailsItemLayout4.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 转发Tab正常

            // Only an empty adapter triggers a fetch, so returning to a loaded tab keeps its rows.
            // Page 1 is requested and the inline progress bar shows until onFinish.
            if (shareAdapter.getData().size() <= 0) {
                binding.progressBarItem1.setVisibility(View.VISIBLE);
                sharePage = 1;
                extend = true;
                loadSharePage();
            }
        } else {
            // 点击分享TAB 自动恢复智能明细
            tabState = 0;
            // Only this tab's list needs hiding, because no other list is visible while this tab
            // is active.
            binding.swiperefreshItem1.setVisibility(View.GONE); // 分享区域隐藏
            binding.swiperefreshDefault.setVisibility(View.VISIBLE); // 明细区域显示
            binding.trackdetailsItemLayout1.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 分享Tab恢复正常

            // The default list is reloaded only if it still has no rows, for example when its
            // first request failed or returned nothing.
            if (detailAdapter.getData().size() <= 0) {
                detailPage = 1;
                extend = true;
                loadDetailPage();
            }
        }
    }

    private void showBrowseTab(View view) {
        if (tabState != 2) {
            // 显示 浏览
            tabState = 2;
            binding.swiperefreshDefault.setVisibility(View.GONE); // 明细区域隐藏
            binding.swiperefreshItem1.setVisibility(View.GONE); // 分享区域隐藏
            binding.swiperefreshItem2.setVisibility(View.VISIBLE); // 浏览区域显示
            binding.swiperefreshItem3.setVisibility(View.GONE); // 下载区域隐藏
            binding.swiperefreshItem4.setVisibility(View.GONE); // 转发区域隐藏
            binding.trackdetailsItemLayout1.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 分享Tab正常
            binding.trackdetailsItemLayout2.setBackgroundColor(CommonUtil.getColor(this, R.color.color_white)); // 浏览Tab选中
            binding.trackdetailsItemLayout3.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 下载Tab正常
            binding.trackdetailsItemLayout4.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 转发Tab正常

            // Browse has no page counter, so an empty adapter triggers one full fetch.
            if (browseAdapter.getData().size() <= 0) {
                binding.progressBarItem2.setVisibility(View.VISIBLE);
                extend = true;
                loadBrowsePage();
            }
        } else {
            // 点击浏览TAB 自动恢复智能明细
            tabState = 0;
            binding.swiperefreshItem2.setVisibility(View.GONE); // 浏览区域隐藏
            binding.swiperefreshDefault.setVisibility(View.VISIBLE); // 明细区域显示
            binding.trackdetailsItemLayout2.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 浏览Tab恢复正常

            if (detailAdapter.getData().size() <= 0) {
                detailPage = 1;
                extend = true;
                loadDetailPage();
            }
        }
    }

    private void showDownloadTab(View view) {
        if (tabState != 3) {
            // 显示 下载
            tabState = 3;
            binding.swiperefreshDefault.setVisibility(View.GONE); // 明细区域隐藏
            binding.swiperefreshItem1.setVisibility(View.GONE); // 分享区域隐藏
            binding.swiperefreshItem2.setVisibility(View.GONE); // 浏览区域隐藏
            binding.swiperefreshItem3.setVisibility(View.VISIBLE); // 下载区域显示
            binding.swiperefreshItem4.setVisibility(View.GONE); // 转发区域隐藏
            binding.trackdetailsItemLayout1.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 分享Tab正常
            binding.trackdetailsItemLayout2.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 浏览Tab正常
            binding.trackdetailsItemLayout3.setBackgroundColor(CommonUtil.getColor(this, R.color.color_white)); // 下载Tab选中
            binding.trackdetailsItemLayout4.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 转发Tab正常

            // Download has no page counter either. An empty adapter triggers one full fetch.
            if (downloadAdapter.getData().size() <= 0) {
                binding.progressBarItem3.setVisibility(View.VISIBLE);
                extend = true;
                loadDownloadPage();
            }
        } else {
            // 点击下载TAB 自动恢复智能明细
            tabState = 0;
            binding.swiperefreshItem3.setVisibility(View.GONE); // 下载区域隐藏
            binding.swiperefreshDefault.setVisibility(View.VISIBLE); // 明细区域显示
            binding.trackdetailsItemLayout3.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 下载Tab恢复正常

            if (detailAdapter.getData().size() <= 0) {
                detailPage = 1;
                extend = true;
                loadDetailPage();
            }
        }
    }

    private void showForwardTab(View view) {
        if (tabState != 4) {
            // 显示 转发
            tabState = 4;
            binding.swiperefreshDefault.setVisibility(View.GONE); // 明细区域隐藏
            binding.swiperefreshItem1.setVisibility(View.GONE); // 分享区域隐藏
            binding.swiperefreshItem2.setVisibility(View.GONE); // 浏览区域隐藏
            binding.swiperefreshItem3.setVisibility(View.GONE); // 下载区域隐藏
            binding.swiperefreshItem4.setVisibility(View.VISIBLE); // 转发区域显示
            binding.trackdetailsItemLayout1.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 分享Tab正常
            binding.trackdetailsItemLayout2.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 浏览Tab正常
            binding.trackdetailsItemLayout3.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 下载Tab正常
            binding.trackdetailsItemLayout4.setBackgroundColor(CommonUtil.getColor(this, R.color.color_white)); // 转发Tab选中

            // Forward pages like share: the counter is reset to 1 before the first fetch.
            if (forwardAdapter.getData().size() <= 0) {
                binding.progressBarItem4.setVisibility(View.VISIBLE);
                forwardPage = 1;
                extend = true;
                loadForwardPage();
            }
        } else {
            // A second tap on the forward tab returns to the default list.
            tabState = 0;
            binding.swiperefreshItem4.setVisibility(View.GONE); // 转发区域隐藏
            binding.swiperefreshDefault.setVisibility(View.VISIBLE); // 明细区域显示
            binding.trackdetailsItemLayout4.setBackgroundColor(CommonUtil.getColor(this, R.color.color_d3d3)); // 转发Tab恢复正常

            if (detailAdapter.getData().size() <= 0) {
                detailPage = 1;
                extend = true;
                loadDetailPage();
            }
        }
    }

    private void onMenuItemSelected(MenuItem item) {
        // The ids come from the popup built by showMoreMenu.
        if (item.getItemId() == R.id.action_item1) {
            // 预览分享内容
            if (!TextUtils.isEmpty(linkUrl)) {
                // The preview is handed to IntentUtil.openWebLink as a small record with Type 1,
                // Title and LinkUrl.
                JSONObject mData = new JSONObject();
                ModelUtil.putInt(mData, "Type", 1);
                ModelUtil.putString(mData, "Title", title);
                ModelUtil.putString(mData, "LinkUrl", linkUrl);

                IntentUtil.openWebLink(mData, this);
            }
        } else if (item.getItemId() == R.id.action_item2) {
            // 撤销本次分享
            cancelShare();
        } else if (item.getItemId() == R.id.action_item3) {
            // 查看二维码
            Intent intent = new Intent(this, TrackQRcodeActivity.class);
            intent.putExtra("title", title);
            // qrCodeUrl may still be null if no detail response has arrived. The QR screen loads
            // and saves whatever address it receives.
            intent.putExtra("picUrl", qrCodeUrl);
            startActivity(intent);
        }
    }

    /**
     * 撤销本次分享
     */
    private void cancelShare() {
        HttpParamModel params = HttpParamModel.newInstance();
        // Only the shareId is posted to the delete endpoint.
        params.addParam("ShareId", shareId);
        String className = getClass().getSimpleName();

        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, className, Config.URL.trackDeleteUrl, params, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject mData) {
                // On success two stored change flags are toggled and result code 2001 is returned
                // before the screen closes. On failure the screen stays open and only the dialog
                // is hidden.
                SPUtils.toggleThirdPage1Changed(TrackDetailsActivity.this);
                SPUtils.toggleThirdPage2Changed(TrackDetailsActivity.this);
                setResult(2001);
                finish();
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    private void refreshDetail() {
        // Load-more stays off until this request's onFinish turns it back on, so scrolling cannot
        // start another page while page 1 reloads.
        detailAdapter.setEnableLoadMore(false);
        detailPage = 1;
        extend = true;
        loadDetailPage();
    }

    private void loadMoreDetail() {
        // The counter moves forward before the request. onError moves it back.
        detailPage++;
        // extend is false only for pages after the first.
        extend = false;
        loadDetailPage();
    }

    private void refreshShare() {
        // Same refresh pattern as the default list, applied to the share tab.
        shareAdapter.setEnableLoadMore(false);
        sharePage = 1;
        extend = true;
        loadSharePage();
    }

    private void loadMoreShare() {
        sharePage++;
        extend = false;
        loadSharePage();
    }

    private void refreshBrowse() {
        // Browse and download have no paging, so a refresh only sends the full-list request again.
        extend = true;
        loadBrowsePage();
    }

    private void refreshDownload() {
        extend = true;
        loadDownloadPage();
    }

    private void refreshForward() {
        // Same refresh pattern, applied to the forward tab.
        forwardAdapter.setEnableLoadMore(false);
        forwardPage = 1;
        extend = true;
        loadForwardPage();
    }

    private void loadMoreForward() {
        // Moves to the next forward page. The forward onError steps back if the request fails.
        forwardPage++;
        extend = false;
        loadForwardPage();
    }

    private void onBrowseItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row is a JSONObject, and its nested Type decides how IntentUtil opens it.
        JSONObject mData = (JSONObject) adapter.getItem(position);
        int fileType = ModelUtil.getNestedInt(mData, "Type");
        if (FlieTypeEnum.FileItem4.getCode().intValue() != fileType) {
            IntentUtil.openFileWithAdapter(fileType, mData, this, browseAdapter);
        }
    }

    private void onDownloadItemClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject mData = (JSONObject) adapter.getItem(position);
        int fileType = ModelUtil.getNestedInt(mData, "Type");
        if (FlieTypeEnum.FileItem4.getCode().intValue() != fileType) {
            IntentUtil.openFileWithAdapter(fileType, mData, this, downloadAdapter);
        }
    }

    /**
     * 加载智能明细
     */
    private void loadDetailPage() {
        // The request carries ShareId, IsExtend, Ascending "true", PageIndex and a fixed PageSize
        // of 20.
        HttpParamModel params = HttpParamModel.newInstance();
        params.addParam("ShareId", shareId);
        // Concatenating the boolean with "" gives the text "true" or "false".
        params.addParam("IsExtend", "" + extend);
        params.addParam("Ascending", "true");
        // %s formats the int as decimal text, so page 3 is sent as "3".
        params.addParam("PageIndex", String.format("%s", detailPage));
        params.addParam("PageSize", String.format("%s", 20));
        String className = getClass().getSimpleName();

        httpUtil.post(this, className, Config.URL.trackDetailUrl, params, new HttpResponseHandler() {
            @Override
            public void onError(Object obj, int requestCode) {
                // On a failed request the page counter steps back, so the next load-more asks for
                // the same page again. Page 1 is never decremented, so the counter never drops
                // below 1.
                detailAdapter.loadMoreComplete();
                if (detailPage != 1) {
                    detailPage--;
                }
            }

            @Override
            public void onJsonResult(JSONObject mData) {

                // The link and QR address are taken from every detail response, whatever the page.
                linkUrl = ModelUtil.getNestedString(mData, "Link");
                qrCodeUrl = ModelUtil.getNestedString(mData, "QRCodeUrl");
                trackDetail = ModelUtil.getNestedJsonObject(mData, "TrackDetail");
                // Rows are read from GroupPageList.Items.
                JSONArray Items = ModelUtil.getNestedJsonArray(mData, "GroupPageList", "Items");

                // Page 1 replaces the adapter's rows and updates the header counters. Later pages
                // only append, and an empty later page adds nothing.
                if (detailPage == 1) {
                    // 是否显示空View
                    if (Items.length() > 0) {
                        detailEmptyView.setVisibility(View.GONE);
                    } else {
                        detailEmptyView.setVisibility(View.VISIBLE);
                    }
                    refreshStats();
                    detailAdapter.setTrackData(Items);
                } else {
                    if (Items.length() > 0) {
                        detailAdapter.addTrackData(Items);
                    }
                }

                // A short page ends paging. With 45 rows, pages 1 and 2 return 20 each, page 3
                // returns 5 and loadMoreEnd stops further requests. With exactly 40 rows, a third
                // request returns 0 and only then ends paging.
                if (Items.length() < 20) {
                    detailAdapter.loadMoreEnd(true);
                } else {
                    detailAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                // Every answer stops the pull-to-refresh spinner and dismisses the progress dialog
                // opened by onCreate or an earlier load.
                binding.swiperefreshDefault.setRefreshing(false);
                progressUtil.hide();
                // Turns load-more back on after refreshDetail switched it off.
                detailAdapter.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Inflated with the list as layout parent but not attached, and kept hidden until a page-1
     * response shows the list is empty.
     */
    private View createDetailEmptyView(ViewGroup root) {
        detailEmptyView = getLayoutInflater().inflate(R.layout.empty_view, root, false);
        detailEmptyView.setVisibility(View.GONE);
        return detailEmptyView;
    }

    /**
     * 加载共享明细
     */
    private void loadSharePage() {
        HttpParamModel params = HttpParamModel.newInstance();
        params.addParam("ShareId", shareId);
        params.addParam("IsExtend", "" + extend);
        params.addParam("Ascending", "true");
        // sharePage supplies PageIndex, and the other parameters match the detail request.
        params.addParam("PageIndex", String.format("%s", sharePage));
        params.addParam("PageSize", String.format("%s", 20));
        String className = getClass().getSimpleName();

        httpUtil.post(this, className, Config.URL.trackVisitListUrl, params, new HttpResponseHandler() {
            @Override
            public void onError(Object obj, int requestCode) {
                shareAdapter.loadMoreComplete();
                if (sharePage != 1) {
                    sharePage--;
                }
            }

            @Override
            public void onJsonResult(JSONObject mData) {

                // Share rows also come from GroupPageList.Items, and this response's TrackDetail
                // replaces the shared counters.
                JSONArray Items = ModelUtil.getNestedJsonArray(mData, "GroupPageList", "Items");
                trackDetail = ModelUtil.getNestedJsonObject(mData, "TrackDetail");

                // Same rule as the default list: page 1 replaces rows and toggles the empty view,
                // later pages append.
                if (sharePage == 1) {
                    // 是否显示空View
                    if (Items.length() > 0) {
                        shareEmptyView.setVisibility(View.GONE);
                    } else {
                        shareEmptyView.setVisibility(View.VISIBLE);
                    }

                    shareAdapter.setTrackData(Items);
                    refreshStats();
                } else {
                    if (Items.length() > 0) {
                        shareAdapter.addTrackData(Items);
                    }
                }

                // Fewer than 20 rows marks the last share page.
                if (Items.length() < 20) {
                    shareAdapter.loadMoreEnd(true);
                } else {
                    shareAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                binding.swiperefreshItem1.setRefreshing(false);
                // Hides the inline bar that showShareTab displays on first opening.
                binding.progressBarItem1.setVisibility(View.GONE);
                shareAdapter.setEnableLoadMore(true);
            }
        });
    }

    private View createShareEmptyView(ViewGroup root) {
        shareEmptyView = getLayoutInflater().inflate(R.layout.empty_view, root, false);
        shareEmptyView.setVisibility(View.GONE);
        return shareEmptyView;
    }

    /**
     * 加载浏览明细
     */
    private void loadBrowsePage() {
        // No paging parameters are sent, because the whole browse list arrives at once under
        // BrowseFileList.
        HttpParamModel params = HttpParamModel.newInstance();
        params.addParam("ShareId", shareId);
        params.addParam("IsExtend", "" + extend);
        String className = getClass().getSimpleName();

        httpUtil.post(this, className, Config.URL.trackReadListUrl, params, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject mData) {

                JSONArray Items = ModelUtil.getNestedJsonArray(mData, "BrowseFileList");
                trackDetail = ModelUtil.getNestedJsonObject(mData, "TrackDetail");

                // 是否显示空View
                if (Items.length() > 0) {
                    browseEmptyView.setVisibility(View.GONE);
                } else {
                    browseEmptyView.setVisibility(View.VISIBLE);
                }
                refreshStats();
                browseAdapter.setTrackData(Items);
            }

            @Override
            public void onFinish(int requestCode) {
                binding.swiperefreshItem2.setRefreshing(false);
                // Hides the inline bar that showBrowseTab displays on first opening.
                binding.progressBarItem2.setVisibility(View.GONE);
            }
        });
    }

    private View createBrowseEmptyView(ViewGroup root) {
        browseEmptyView = getLayoutInflater().inflate(R.layout.empty_view, root, false);
        browseEmptyView.setVisibility(View.GONE);
        return browseEmptyView;
    }

    /**
     * 加载下载明细
     */
    private void loadDownloadPage() {
        HttpParamModel params = HttpParamModel.newInstance();
        params.addParam("ShareId", shareId);
        params.addParam("IsExtend", "" + extend);
        String className = getClass().getSimpleName();

        httpUtil.post(this, className, Config.URL.trackDownloadListUrl, params, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject mData) {
                // The download list is also read from BrowseFileList and replaces all rows on each
                // response.
                JSONArray Items = ModelUtil.getNestedJsonArray(mData, "BrowseFileList");
                trackDetail = ModelUtil.getNestedJsonObject(mData, "TrackDetail");

                // 是否显示空View
                if (Items.length() > 0) {
                    downloadEmptyView.setVisibility(View.GONE);
                } else {
                    downloadEmptyView.setVisibility(View.VISIBLE);
                }
                refreshStats();
                downloadAdapter.setTrackData(Items);
            }

            @Override
            public void onFinish(int requestCode) {
                binding.swiperefreshItem3.setRefreshing(false);
                // Hides the inline bar that showDownloadTab displays on first opening.
                binding.progressBarItem3.setVisibility(View.GONE);
            }
        });
    }

    private View createDownloadEmptyView(ViewGroup root) {
        downloadEmptyView = getLayoutInflater().inflate(R.layout.empty_view, root, false);
        downloadEmptyView.setVisibility(View.GONE);
        return downloadEmptyView;
    }

    /**
     * 加载转发明细
     */
    private void loadForwardPage() {
        HttpParamModel params = HttpParamModel.newInstance();
        params.addParam("ShareId", shareId);
        params.addParam("IsExtend", "" + extend);
        params.addParam("Ascending", "true");
        // forwardPage supplies PageIndex, and the other parameters match the detail request.
        params.addParam("PageIndex", String.format("%s", forwardPage));
        params.addParam("PageSize", String.format("%s", 20));
        String className = getClass().getSimpleName();

        httpUtil.post(this, className, Config.URL.trackRelayListUrl, params, new HttpResponseHandler() {
            @Override
            public void onError(Object obj, int requestCode) {
                forwardAdapter.loadMoreComplete();
                if (forwardPage != 1) {
                    forwardPage--;
                }
            }

            @Override
            public void onJsonResult(JSONObject mData) {

                JSONArray Items = ModelUtil.getNestedJsonArray(mData, "GroupPageList", "Items");
                trackDetail = ModelUtil.getNestedJsonObject(mData, "TrackDetail");

                // Same page-1 replace and later-page append rule as the share list.
                if (forwardPage == 1) {
                    // 是否显示空View
                    if (Items.length() > 0) {
                        forwardEmptyView.setVisibility(View.GONE);
                    } else {
                        forwardEmptyView.setVisibility(View.VISIBLE);
                    }
                    forwardAdapter.setTrackData(Items);
                    refreshStats();
                } else {
                    if (Items.length() > 0) {
                        forwardAdapter.addTrackData(Items);
                    }
                }

                // Fewer than 20 rows marks the last forward page.
                if (Items.length() < 20) {
                    forwardAdapter.loadMoreEnd(true);
                } else {
                    forwardAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                binding.swiperefreshItem4.setRefreshing(false);
                binding.progressBarItem4.setVisibility(View.GONE);
                // Turns load-more back on after refreshForward switched it off.
                forwardAdapter.setEnableLoadMore(true);
            }
        });
    }

    private View createForwardEmptyView(ViewGroup root) {
        forwardEmptyView = getLayoutInflater().inflate(R.layout.empty_view, root, false);
        forwardEmptyView.setVisibility(View.GONE);
        return forwardEmptyView;
    }

    /**
     * Makes the counter header visible once any list has answered, then fills it from the
     * VisitNumber, ReadNumber, DownloadNumber and RelayNumber keys of trackDetail.
     */
    private void refreshStats() {
        binding.trackdetailsTopLayout.setVisibility(View.VISIBLE);

        binding.trackdetailsItemTxt1.setText(ModelUtil.getNestedString(trackDetail, "VisitNumber"));
        binding.trackdetailsItemTxt2.setText(ModelUtil.getNestedString(trackDetail, "ReadNumber"));
        binding.trackdetailsItemTxt3.setText(ModelUtil.getNestedString(trackDetail, "DownloadNumber"));
        binding.trackdetailsItemTxt4.setText(ModelUtil.getNestedString(trackDetail, "RelayNumber"));
    }
}
