/*
 * Binds tracked content records into activity_trackdetail2_item rows, each showing a cover from
 * CoverUrl, the title and the summary. setTrackData is the only way to supply data, and each call
 * replaces the whole list with the records given.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackDetailsItem2Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private Context context;

    public TrackDetailsItem2Adapter(Context context) {
        super(R.layout.activity_trackdetail2_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.track_title_img));
        helper.setText(R.id.track_title_txt, ModelUtil.getNestedString(item,"Title"));
        helper.setText(R.id.track_title_cotent, ModelUtil.getNestedString(item,"Summary"));
    }

    public void setTrackData(final JSONArray data) {
        setNewData(ModelUtil.toJsonObjectList(data));
    }

}
