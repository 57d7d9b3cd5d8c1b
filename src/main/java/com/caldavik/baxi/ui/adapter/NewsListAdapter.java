/*
 * Binds news records into rows that show the title, the creation time formatted as yyyy-MM-dd
 * HH:mm, and an unread marker. The marker compares each record's Created value with lastReadTime.
 * setNews and addMore store that value before they hand rows to the base adapter. The value passed
 * with the latest page therefore applies to every row bound afterwards, rows from earlier pages
 * included.
 */
package com.caldavik.baxi.ui.adapter;

import com.caldavik.baxi.R;
import com.caldavik.baxi.utils.DateUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder>{

    /**
     * Compared directly with Created, so it must use the same time unit. Until setNews or addMore
     * runs it is 0, and every record with a Created of 0 or more shows as unread.
     */
    private long lastReadTime;

    public NewsListAdapter() {
        super(R.layout.activity_newslist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.news_item_txt, ModelUtil.getNestedString(item,"Title"));
        helper.setText(R.id.news_item_time, DateUtil.formatTimestamp(ModelUtil.getNestedLong(item,"Created"), "yyyy-MM-dd HH:mm"));
        // Items created after the last read time get the unread marker
        if (lastReadTime > ModelUtil.getNestedLong(item,"Created")) {
            helper.setVisible(R.id.news_view, false);
        } else {
            helper.setVisible(R.id.news_view, true);
        }
    }

    public void setNews(final JSONArray data, long lastReadTime) {
        this.lastReadTime = lastReadTime;
        setNewData(ModelUtil.toJsonObjectList(data));
    }

    public void addMore(final JSONArray data, long lastReadTime) {
        this.lastReadTime = lastReadTime;
        addData(ModelUtil.toJsonObjectList(data));
    }

}
