/*
 * Binds share records into activity_thirdpage_item rows. Each row shows a folder-style thumbnail
 * built from two preview URLs, a heading that joins the share type name and the recipient, the
 * title, and a time text. Four icons reflect the record's counters. setPageData replaces the rows
 * and addPageData appends a page.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdPageAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private Context context;

    public ThirdPageAdapter(Context context) {
        super(R.layout.activity_thirdpage_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The thumbnail URL is Config.URL.folderThumbUrl filled with PreviewLeftUrl, then
        // PreviewRightUrl.
        ImageLoad.displayWithStrategy(context,String.format(Config.URL.folderThumbUrl,ModelUtil.getNestedString(item,"PreviewLeftUrl"),ModelUtil.getNestedString(item,"PreviewRightUrl")), helper.<ImageView>getView(R.id.third_title_img));
        // Two spaces separate the parts, so type name A and recipient B show as "A  B".
        helper.setText(R.id.third_title_txt, String.format("%s  %s", ModelUtil.getNestedString(item,"ShareTypeName"), ModelUtil.getNestedString(item,"Recipient")));
        helper.setText(R.id.third_title_cotent, ModelUtil.getNestedString(item,"Title"));
        helper.setText(R.id.third_time_txt, ModelUtil.getNestedString(item,"TimeDiff"));
        // Highlighted icons for counters that are above zero
        helper.setImageResource(R.id.third_item_iv1, ModelUtil.getNestedInt(item,"VisitNumber") > 0 ? R.drawable.third_item1_icon1 : R.drawable.third_item_icon1);
        // Each of the four counters picks from its own icon pair, and a count of 0 or less keeps
        // the plain icon. For example, ReadNumber 3 picks third_item1_icon2 and ReadNumber 0 picks
        // third_item_icon2.
        helper.setImageResource(R.id.third_item_iv2, ModelUtil.getNestedInt(item,"ReadNumber") > 0 ? R.drawable.third_item1_icon2 : R.drawable.third_item_icon2);
        helper.setImageResource(R.id.third_item_iv3, ModelUtil.getNestedInt(item,"DownloadNumber") > 0 ? R.drawable.third_item1_icon3 : R.drawable.third_item_icon3);
        helper.setImageResource(R.id.third_item_iv4, ModelUtil.getNestedInt(item,"RelayNumber") > 0 ? R.drawable.third_item1_icon4 : R.drawable.third_item_icon4);
    }

    public void addPageData(final JSONArray data) {
        addData(ModelUtil.toJsonObjectList(data));
    }

    public void setPageData(final JSONArray data) {
        setNewData(ModelUtil.toJsonObjectList(data));
    }

}
