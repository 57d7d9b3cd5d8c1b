/*
 * Binds rows that each hold up to three entries, under the keys model1, model2 and model3. Each
 * entry fills its own cell with count text, an image and a selection overlay. Selection is kept in
 * selectedList, which the caller supplies through setData. An entry's overlay shows when that list
 * contains the very same JSONObject; JSONObject does not override equals, so this membership test
 * is by reference. Each shown cell stores its entry as the view tag and registers a click, so a
 * click handler can get the tapped entry from the tag.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PdfSelectAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Replaced by reference in setData, not copied. Changes the caller later makes to its own list
     * therefore show on the next bind.
     */
    private List<JSONObject> selectedList = new ArrayList<>();
    private Context context;

    public PdfSelectAdapter(Context context) {
        super(R.layout.activity_pdfdelect_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // A row may lack any of the three slots. An absent slot hides its cell, so a recycled row
        // does not keep showing content from its last bind.
        JSONObject model1 = ModelUtil.getNestedJsonObject(item,"model1");
        if (model1 != null) {
            helper.setVisible(R.id.pdfselect_layout1, true);
            helper.setText(R.id.pdfselect_txt1, ModelUtil.getNestedString(model1,"count"));
            ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(model1,"url"), helper.<ImageView>getView(R.id.pdfselect_img1));
            if (selectedList.contains(model1)) {
                helper.setVisible(R.id.pdfselect_view1, true);
            } else {
                helper.setVisible(R.id.pdfselect_view1, false);
            }
            // The tag carries the entry object itself, so a click on this cell tells which of the
            // row's three entries was tapped.
            helper.getView(R.id.pdfselect_layout1).setTag(model1);
            helper.addOnClickListener(R.id.pdfselect_layout1);
        } else {
            helper.setVisible(R.id.pdfselect_layout1, false);
        }
        // Same steps as the first slot, applied to the second cell's views.
        JSONObject model2 = ModelUtil.getNestedJsonObject(item,"model2");
        if (model2 != null) {
            helper.setVisible(R.id.pdfselect_layout2, true);
            helper.setText(R.id.pdfselect_txt2, ModelUtil.getNestedString(model2,"count"));
            ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(model2,"url"), helper.<ImageView>getView(R.id.pdfselect_img2));
            if (selectedList.contains(model2)) {
                helper.setVisible(R.id.pdfselect_view2, true);
            } else {
                helper.setVisible(R.id.pdfselect_view2, false);
            }
            helper.getView(R.id.pdfselect_layout2).setTag(model2);
            helper.addOnClickListener(R.id.pdfselect_layout2);
        } else {
            helper.setVisible(R.id.pdfselect_layout2, false);
        }
        // Same steps again, for the third cell.
        JSONObject model3 = ModelUtil.getNestedJsonObject(item,"model3");
        if (model3 != null) {
            helper.setVisible(R.id.pdfselect_layout3, true);
            helper.setText(R.id.pdfselect_txt3, ModelUtil.getNestedString(model3,"count"));
            ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(model3,"url"), helper.<ImageView>getView(R.id.pdfselect_img3));
            if (selectedList.contains(model3)) {
                helper.setVisible(R.id.pdfselect_view3, true);
            } else {
                helper.setVisible(R.id.pdfselect_view3, false);
            }
            helper.getView(R.id.pdfselect_layout3).setTag(model3);
            helper.addOnClickListener(R.id.pdfselect_layout3);
        } else {
            helper.setVisible(R.id.pdfselect_layout3, false);
        }
    }

    /**
     * Rows and selection are replaced in the same call. The adapter only reads the caller's list
     * here and never changes it.
     */
    public void setData(final JSONArray data, List<JSONObject> selectedList) {
        setNewData(ModelUtil.toJsonObjectList(data));
        this.selectedList = selectedList;
    }

}
