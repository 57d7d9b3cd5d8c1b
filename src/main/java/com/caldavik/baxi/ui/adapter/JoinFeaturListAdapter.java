/*
 * Binds folder items to rows with a two-part preview cover, a title, a file count and an update
 * time, and marks each row's button as collected or not. The collected list arrives with each
 * replaceData or appendData call and replaces the one kept before, and convert checks each item
 * against it.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinFeaturListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


    /**
     * Starts empty, so before the first data call every row shows the uncollected icon.
     */
    private List<JSONObject> collectedItems = new ArrayList<>();

    private Context context;

    public JoinFeaturListAdapter(Context context) {
        super(R.layout.activity_joinltemlist_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageLoad.displayWithStrategy(context, String.format(Config.URL.folderThumbUrl,
                ModelUtil.getNestedString(item, "PreviewLeftUrl"),
                ModelUtil.getNestedString(item, "PreviewRightUrl")),
                helper.getView(R.id.join_title_img));
        helper.setText(R.id.join_title_txt, ModelUtil.getNestedString(item, "Title"));
        helper.setText(R.id.join_size_txt, String.format("%s个文件",
                (ModelUtil.getNestedInt(item, "Total") > 0) ? ModelUtil.getNestedInt(item, "Total") : 0));
        helper.setText(R.id.join_time_txt, ModelUtil.getNestedString(item, "UpdatedDiff"));
        // contains relies on JSONObject equals, which org.json does not override, so only the same
        // object instance, not an equal copy, marks a row as collected.
        helper.setImageResource(R.id.join_iv_btn, collectedItems.contains(item) ? R.drawable.join_collection_sel : R.drawable.join_collection_nor);


    }

    public void replaceData(JSONArray vals, List<JSONObject> collectedItems) {
        setNewData(ModelUtil.toJsonObjectList(vals));
        this.collectedItems = collectedItems;
    }

    public void appendData(JSONArray vals, List<JSONObject> collectedItems) {
        addData(ModelUtil.toJsonObjectList(vals));
        this.collectedItems = collectedItems;
    }
}
