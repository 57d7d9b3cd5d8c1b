/*
 * Fills home rows from JSONObject items, each holding an Element array and a Num field that
 * chooses between one big tile and a pair of small tiles. convert sizes the tile layouts to fixed
 * ratios, shows the matching layout and binds the name and cover of each element shown. Each tile
 * image carries its element as a tag and is registered as a child click, so the owner can read
 * which element was tapped.
 */
package com.caldavik.baxi.ui.adapter;

import android.app.Activity;
import android.content.Context;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseItemDraggableAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdapter extends BaseItemDraggableAdapter<JSONObject, BaseViewHolder> {

    /**
     * Must be an Activity, since convert casts it for setSizeByRatio.
     */
    private Context context;

    public HomeAdapter(Context context) {
        super(R.layout.activity_home_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Both layouts are hidden first, so a recycled row keeps no layout from the item it showed
        // before; only the one that matches this item is shown again.
        helper.setGone(R.id.home_item_big_layout, false);
        helper.setGone(R.id.home_item_small_layout, false);
        // Sizes follow a 312:129 ratio for the big tile and 155:129 for each small tile.
        CommonUtil.setSizeByRatio(helper.getView(R.id.home_item_big_layout), 312, 129, (Activity) context);
        CommonUtil.setSizeByRatio(helper.getView(R.id.home_item1_layout), 155, 129, (Activity) context);
        CommonUtil.setSizeByRatio(helper.getView(R.id.home_item2_layout), 155, 129, (Activity) context);
        // A Num of 1 uses the big layout with Element[0]; any other Num uses the two small tiles.
        if (ModelUtil.getNestedInt(item, "Num") == 1) {
            JSONArray inneritems = ModelUtil.getNestedJsonArray(item, "Element");
            if (inneritems != null && inneritems.length() > 0) {
                helper.setVisible(R.id.home_item_big_layout, true);
                JSONObject inneritem = ModelUtil.getJsonObjectAt(inneritems, 0);
                helper.setText(R.id.home_item_txt, ModelUtil.getNestedString(inneritem, "Name"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(inneritem, "CoverUrl"),
                        helper.getView(R.id.home_item_img));
                helper.setTag(R.id.home_item_img, inneritem);
                helper.addOnClickListener(R.id.home_item_img);
            }
        } else {
            JSONArray inneritems = ModelUtil.getNestedJsonArray(item, "Element");
            // The pair needs at least two elements; with fewer, both layouts stay hidden, and
            // elements past the second are not shown.
            if (inneritems != null && inneritems.length() > 1) {
                JSONObject inneritem;
                helper.setVisible(R.id.home_item_small_layout, true);
                inneritem = ModelUtil.getJsonObjectAt(inneritems, 0);
                helper.setText(R.id.home_item1_txt, ModelUtil.getNestedString(inneritem, "Name"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(inneritem, "CoverUrl"),
                        helper.getView(R.id.home_item1_img));
                helper.setTag(R.id.home_item1_img, inneritem);
                helper.addOnClickListener(R.id.home_item1_img);
                inneritem = ModelUtil.getJsonObjectAt(inneritems, 1);
                helper.setText(R.id.home_item2_txt, ModelUtil.getNestedString(inneritem, "Name"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(inneritem, "CoverUrl"),
                        helper.getView(R.id.home_item2_img));
                helper.setTag(R.id.home_item2_img, inneritem);
                helper.addOnClickListener(R.id.home_item2_img);
            }
        }
    }

    public void replaceData(JSONArray vals) {
        setNewData(ModelUtil.toJsonObjectList(vals));
    }
}
