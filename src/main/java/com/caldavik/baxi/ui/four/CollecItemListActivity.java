/*
 * Shows the items of one collection, chosen by the "choiceId" intent extra, as a paged list with
 * pull-to-refresh and drag sorting, and posts collection and item edits to the server. onCreate
 * builds the views and loads page 1. Refresh, load-more, item removal, item rename and a 1003/2001
 * activity result each reset or advance pageIndex and then call loadItems, whose response either
 * replaces or appends the adapter data. The header and row pop-up menus lead to handleFolderMenu
 * and handleItemMenu, which either start another activity or post a request. isChange and result
 * code 2001 tell the caller that the collection was modified.
 */
package com.caldavik.baxi.ui.four;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityCollecltemlistLayoutBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.CollecltemListAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.callback.ItemDragAndSwipeCallback;
import com.caldavik.baxi.view.recyclerview.listener.OnItemDragListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollecItemListActivity extends BaseActivity {

    private ActivityCollecltemlistLayoutBinding binding;
    private CollecltemListAdapter adapter;
    /**
     * 父文件夹id 
     */
    private String choiceId;
    /**
     * 记录第一分页，方便下拉分页加载
     */
    private int pageIndex = 1;
    /**
     * 拖动的开始位置
     */
    private int startDrag = -1;
    /**
     * Set only after an item is removed successfully. onBackClick then returns result 2001, and
     * the back key reaches the same path through performClick in onKeyDown.
     */
    private boolean isChange;
    /**
     * Created once in setupViews. loadItems changes its visibility only for page 1 responses, so
     * it shows whether the first page came back empty.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollecltemlistLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);
        // Sent as ChoiceId with every collection request. It stays null if the launching intent
        // has no such extra.
        choiceId = getIntent().getStringExtra("choiceId");

        setupViews();
        // This blocking dialog is hidden in the onFinish of loadItems.
        progressUtil.show(null, "加载中...", false);
        loadItems();
    }

    private void setupViews() {
        setHeaderClickListener();

        binding.titleLayout.titleText.setVisibility(View.VISIBLE);
        binding.titleLayout.returnButton.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImageButton.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollecltemListAdapter(this, v -> onItemMoreClick(v));
        adapter.setEmptyView(createEmptyView(binding.recyclerView));
        // The callback wraps the adapter, and ItemTouchHelper applies it to the RecyclerView.
        // enableDragItem receives the helper so the adapter can start drags on its rows.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // pos is the drop position. If it equals the position recorded at drag start,
                // nothing moved and no sort request is sent.
                if (startDrag != pos) {
                    //拖动结束
                    JSONObject movedItem = (JSONObject) adapter.getData().get(pos);
                    adapter.getData().remove(movedItem);
                    adapter.getData().add(pos, movedItem);
                    // The Sort value is the zero-based drop index plus one, so an item dropped at
                    // index 2 sends Sort=3.
                    updateItemSort(pos + 1, movedItem);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            // The start position is recorded so onItemDragEnd can compare it with the drop
            // position.
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                //拖动开始
                startDrag = pos;
            }
        });

        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(((adapter, view, position) -> onItemClick(adapter, view, position)));

        binding.swipeRefresh.setColorSchemeColors(CommonUtil.getColor(this, R.color.color_ea55));
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        // The adapter fires this when the list is scrolled to its end. Each call moves pageIndex
        // forward by one page.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);
    }

    private void setHeaderClickListener() {
        binding.titleLayout.returnButton.setOnClickListener(v -> onBackClick(v));
        binding.titleLayout.rightImageButton.setOnClickListener(v -> onHeaderMoreClick(v));
    }
    /**
     * Without isChange no result is set before finishing, so the caller gets no 2001.
     */
    private void onBackClick(View v) {
        if (isChange){
            setResult(2001);
        }
        finish();
    }
    private void onHeaderMoreClick(View v) {
        // menuTitles and menuVisible are parallel arrays, matched index for index. handleFolderMenu
        // only acts on action_item1 to action_item3, so the fourth entry does nothing.
        String[] menuTitles = {"修改名称", "复制精选集", "分享", "无"};
        boolean[] menuVisible = {true, true, true, false};
        PopMenuUtil.showMenu(CollecItemListActivity.this, binding.titleLayout.rightImageButton, menuTitles, menuVisible, item -> handleFolderMenu(item));
    }
    private void onItemMoreClick(View view) {
        JSONObject item = (JSONObject) view.getTag();
        String[] menuTitles = {"分享", "加入精选集", "修改文件名", "移除精选集"};
        boolean[] menuVisible = {true, true, true, true};
        PopMenuUtil.showMenu(CollecItemListActivity.this, view, menuTitles, menuVisible, menuItem -> handleItemMenu(item, menuItem));
    }

    /**
     * A tap on an item whose Type equals FileItem4's code does nothing. Every other type is opened
     * through IntentUtil, which also gets this activity's adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject item = (JSONObject) adapter.getItem(position);
        int type = ModelUtil.getNestedInt(item, "Type");
        if (FlieTypeEnum.FileItem4.getCode() != type) {
            IntentUtil.openFileWithAdapter(type,item, CollecItemListActivity.this, this.adapter);
        }
    }
    private void onRefresh() {
        // Load-more stays off while page 1 reloads. onFinish turns it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        loadItems();
    }
    /**
     * pageIndex goes up before the request is sent. If the request fails, loadItems decrements it
     * again, so a failed page 3 leaves pageIndex at 2 and the next load-more asks for page 3
     * again.
     */
    private void loadNextPage() {
        pageIndex++;
        loadItems();
    }

    /**
     * Share opens ShareCommonActivity with ObjectType 2 and this collection's id. Single-item
     * sharing in handleItemMenu uses ObjectType 1 with the item's ContentId instead.
     */
    private void handleFolderMenu(MenuItem item) {
        if (item.getItemId() == R.id.action_item1) {
            alertDialogUtil.showInput("修改文件夹名称", null, "请输入文件夹名称", charSequence -> onRenameChoiceConfirmed(charSequence));
        } else if (item.getItemId() == R.id.action_item2) {
            copyChoice();
        } else if (item.getItemId() == R.id.action_item3) {
            Intent intent = new Intent(this, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 2);
            intent.putExtra("ObjectId", choiceId);
            startActivityForResult(intent, 1004);
        }
    }
    /**
     * An empty name is ignored and no request is sent.
     */
    private void onRenameChoiceConfirmed(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence.toString())) {
            renameChoice(charSequence.toString());
        }
    }

    /**
     * The four ids follow the order of the titles built in onItemMoreClick. Share and
     * add-to-collection use ContentId, while rename and remove use ChoiceItemId. A 2001 result
     * from the 1003 request reloads page 1 in onActivityResult.
     */
    private void handleItemMenu(JSONObject item, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_item1) {
            Intent intent = new Intent(this, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", ModelUtil.getNestedString(item, "ContentId"));
            startActivityForResult(intent, 1004);
        } else if (menuItem.getItemId() == R.id.action_item2) {
            Intent intent = new Intent(CollecItemListActivity.this, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", ModelUtil.getNestedString(item, "ContentId"));
            startActivityForResult(intent, 1003);
        } else if (menuItem.getItemId() == R.id.action_item3) {
            alertDialogUtil.showInput("修改文件名称", null, "请输入文件名称", charSequence -> onRenameItemConfirmed(item, charSequence));
        } else if (menuItem.getItemId() == R.id.action_item4) {
            removeChoiceItem(ModelUtil.getNestedString(item, "ChoiceItemId"));
        }
    }
    private void onRenameItemConfirmed(JSONObject item, CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence.toString())) {
            renameChoiceItem(charSequence.toString(), ModelUtil.getNestedString(item, "ChoiceItemId"));
        }
    }

    /**
     * The view is inflated without being attached so the adapter can place it. It stays hidden
     * until a page 1 response sets its visibility.
     */
    private View createEmptyView(ViewGroup viewGroup) {
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * 移除精选集
     */
    private void removeChoiceItem(String choiceItemId) {
        // On success this marks isChange and reloads from page 1. The dialog shown here is hidden
        // by the onFinish of loadItems, because this handler's own onFinish is empty.
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ChoiceItemId", choiceItemId);
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceItemDeleteUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                progressUtil.hide();
            }

            @Override
            public void onJsonResult(JSONObject json) {
                isChange = true;
                pageIndex = 1;
                loadItems();
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * 重命名精选集
     */
    private void renameChoice(String title) {
        // On success the activity returns 2001 and closes instead of reloading, leaving the caller
        // to show the new title.
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("Title", title);
        param.addParam("ChoiceId", choiceId);
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceUpdateUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                progressUtil.hide();
            }

            @Override
            public void onJsonResult(JSONObject json) {
                setResult(2001);
                finish();
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    /**
     * 复制精选集
     */
    private void copyChoice() {
        // Like renameChoice, a successful copy returns 2001 and closes the screen.
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ChoiceId", choiceId);
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceCopyUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                progressUtil.hide();
            }

            @Override
            public void onJsonResult(JSONObject json) {
                setResult(2001);
                finish();
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    /**
     * 重命名文件
     */
    private void renameChoiceItem(String title, String choiceItemId) {
        // On success the list reloads from page 1. The dialog is hidden by the onFinish of
        // loadItems, because this handler's own onFinish does nothing.
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("Title", title);
        param.addParam("ChoiceItemId", choiceItemId);
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceItemUpdateUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                progressUtil.hide();
            }

            @Override
            public void onJsonResult(JSONObject json) {
                pageIndex = 1;
                loadItems();
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }


    /**
     * 更新拖动排序
     */
    private void updateItemSort(int sort, JSONObject item) {
        // The response body is not read. The adapter already shows the dropped order, and this
        // handler only hides the dialog.
        HttpParamModel param = HttpParamModel.newInstance();
        // Formats the int as its decimal text, for example 3 becomes "3".
        param.addParam("Sort", String.format("%s", sort));
        param.addParam("ChoiceItemId", ModelUtil.getNestedString(item, "ChoiceItemId"));
        progressUtil.show(null, "加载中...", false);
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceItemSortUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                progressUtil.hide();
            }

            @Override
            public void onJsonResult(JSONObject json) {

            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    /**
     * Requests page pageIndex in pages of 20, in ascending order, with IsExtend set to true. It
     * shows no progress itself: callers show the dialog when they need it, and onFinish hides it.
     */
    private void loadItems() {
        HttpParamModel param = HttpParamModel.newInstance();
        param.addParam("ChoiceId", choiceId);
        param.addParam("IsExtend", "true");
        param.addParam("Ascending", "true");
        param.addParam("PageIndex", String.format("%s", pageIndex));
        param.addParam("PageSize", String.format("%s", 20));
        httpUtil.post(this, getClass().getSimpleName(), Config.URL.choiceItemsUrl, param, new HttpResponseHandler() {
            @Override
            public void onError(Object responseObject, int requestCode) {
                // This ends the load-more spinner and undoes the increment made by loadNextPage.
                // pageIndex never drops below 1.
                adapter.loadMoreComplete();
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onJsonResult(JSONObject json) {
                // The header title is refreshed from ChoiceTitle on every response, so a rename
                // done elsewhere shows up on the next load.
                binding.titleLayout.titleText.setText(ModelUtil.getNestedString(json, "ChoiceTitle"));
                JSONArray items = ModelUtil.getNestedJsonArray(json, "ChoiceItemPageList", "Items");
                // Page 1 replaces the whole list and decides whether the empty view shows. A later
                // page only appends, so an empty later page leaves the list as it was.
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
                // A page with fewer than 20 items is treated as the last one, and
                // loadMoreEnd(true) stops further loading. With exactly 40 items, page 3 returns 0
                // items, and only that request ends loading.
                if (items.length() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                // This turns load-more back on after onRefresh switched it off. It also stops the
                // swipe spinner and hides any dialog a caller showed.
                adapter.setEnableLoadMore(true);
                binding.swipeRefresh.setRefreshing(false);
                progressUtil.hide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 2001 result for request 1003 reloads page 1 with the dialog shown. Request 1006 only
        // redraws the current rows without any request. Every other code, including 1004, goes
        // straight to super.
        switch (requestCode) {
            case 1003:
                if (resultCode == 2001) {
                    progressUtil.show(null, "加载中...", false);
                    pageIndex = 1;
                    loadItems();
                }
                break;
            case 1006:
                adapter.notifyDataSetChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the return button, so the isChange result still applies. The focus and
        // camera keys are consumed and do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.titleLayout.returnButton.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
