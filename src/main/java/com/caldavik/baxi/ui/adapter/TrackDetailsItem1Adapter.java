/*
 * Binds day groups of browse records. Each row shows the group's Today text, and its records are
 * built by hand as views inside track_item_layout, because they sit nested in the row's BrowseList
 * array rather than being rows of their own. The first row and later rows pass opposite flags to
 * line and track_top_line, so the first group draws its connectors differently from the rest.
 * setTrackData replaces the groups and addTrackData appends more.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SizeUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackDetailsItem1Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private Context context;
    /**
     * Created once from the constructor's context and reused for every record view in every row.
     */
    private LayoutInflater inflater;

    public TrackDetailsItem1Adapter(Context context) {
        super(R.layout.activity_trackdetail1_item);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Inflates one row per browse record into the group's layout
    private void fillBrowseList(BaseViewHolder helper, JSONArray browseList) {
        LinearLayout layout = helper.<LinearLayout>getView(R.id.track_item_layout);
        // Cleared first because a recycled row still holds the record views of the group it showed
        // before. Without this, records from both groups would pile up.
        layout.removeAllViews();
        for (int i = 0; i < browseList.length(); i++) {
            JSONObject record = ModelUtil.getJsonObjectAt(browseList, i);
            // Inflated without a parent, so the layout_ attributes on the item layout's root are
            // not applied when the view is added below.
            View view = inflater.inflate(R.layout.activity_track1_item, null);
            ImageView avatarView = view.findViewById(R.id.track_item_avatar);
            TextView timeView = view.findViewById(R.id.track_item_time);
            TextView nameView = view.findViewById(R.id.track_item_name);
            TextView clientView = view.findViewById(R.id.track_item_client);
            TextView summaryView = view.findViewById(R.id.track_item_summary);
            timeView.setText(ModelUtil.getNestedString(record,"Time"));
            clientView.setText(ModelUtil.getNestedString(record,"Client"));
            // Caps the name width at screen width minus 150dp minus the client view's width. For
            // example, a 1080px screen at 3x density, with a 200px client view, gives 1080 - 450 -
            // 200 = 430px. The client text is set before this line, ahead of its width being read.
            nameView.setMaxWidth(SizeUtil.getScreenWidth(context) - SizeUtil.dp2px(context, 150.0F) - SizeUtil.getViewWidth(clientView));
            nameView.setText(ModelUtil.getNestedString(record,"NickName"));
            summaryView.setText(ModelUtil.getNestedString(record,"Summary"));
            ImageLoad.displayAvatar(context,ModelUtil.getNestedString(record,"AvatarUrl"), avatarView);
            layout.addView(view);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // getLayoutPosition is the row's place in the list, so only the first group takes this
        // branch.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.line, true);
            helper.setGone(R.id.track_top_line, false);
        } else {
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.track_top_line, true);
        }
        helper.setText(R.id.track_group_time, ModelUtil.getNestedString(item,"Today"));
        fillBrowseList(helper, ModelUtil.getNestedJsonArray(item,"BrowseList"));
    }

    public void addTrackData(final JSONArray data) {
        addData(ModelUtil.toJsonObjectList(data));
    }

    public void setTrackData(final JSONArray data) {
        setNewData(ModelUtil.toJsonObjectList(data));
    }

}
