/*
 * Binds folder items to rows that show a two-part preview cover, a title, a file count and an
 * update time, with no per-type branching. replaceData and appendData turn a JSONArray into the
 * adapter's list, and the row layout and action button are registered as child clicks for the
 * owner to handle.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourPageAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private Context context;

    public FourPageAdapter(Context context) {
        super(R.layout.activity_fourpage_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.addOnClickListener(R.id.four_btn_layout);
        helper.addOnClickListener(R.id.four_iv_btn);
        // The cover URL is folderThumbUrl with PreviewLeftUrl and PreviewRightUrl put in as its
        // two values.
        ImageLoad.displayWithStrategy(context, String.format(Config.URL.folderThumbUrl,
                ModelUtil.getNestedString(item, "PreviewLeftUrl"),
                ModelUtil.getNestedString(item, "PreviewRightUrl")),
                helper.getView(R.id.four_title_img));
        helper.setText(R.id.four_title_txt, ModelUtil.getNestedString(item, "Title"));
        // Totals of zero or below show as 0个文件, so -4 gives 0个文件 and 9 gives 9个文件.
        helper.setText(R.id.four_title_cotent, String.format("%s个文件",
                (ModelUtil.getNestedInt(item, "Total") > 0) ? ModelUtil.getNestedInt(item, "Total") : 0));
        helper.setText(R.id.four_time_txt, ModelUtil.getNestedString(item, "UpdatedDiff"));

    }

    public void replaceData(JSONArray vals) {
        setNewData(ModelUtil.toJsonObjectList(vals));
    }

    public void appendData(JSONArray vals) {
        addData(ModelUtil.toJsonObjectList(vals));
    }
}
