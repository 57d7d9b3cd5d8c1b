/*
 * Covers NewsListActivity: the first page of notices with titles and times, and pull-to-refresh
 * replacing the list. It also covers unread dots from the stored last-visit time, opening a notice
 * in WebViewActivity, and load-more appending page 2. Notice data is read from the backend's list
 * endpoint. The second test adds rows straight into the server's stored list by reflection and
 * removes them in finally.
 */
package com.caldavik.baxi.ui.five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.BackendServer;

public class NewsListTest extends AppTestBase {

    private static JSONArray notices() throws Exception {
        // A page size of 100 fetches every seeded notice in one answer.
        return post("/Api/App/Notice/PostNoticeList", "PageIndex", "1", "PageSize", "100")
                .getJSONObject("NoticePageList").getJSONArray("Items");
    }

    /**
     * The activity is handed back through out[0] because the method's result is the list.
     */
    private static RecyclerView open(NewsListActivity[] out, int rows) {
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        out[0] = news;
        RecyclerView list = news.findViewById(R.id.recyclerview);
        // Waits for both the expected row count and laid-out children, since rows load
        // asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * True when the row's unread mark is visible. Scrolling and idling first give the row a
     * holder.
     */
    private static boolean dot(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.news_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void messagesShowPageOneRefreshAndOpenTheirLink() throws Exception {
        signIn("13900000411");
        JSONArray seeded = notices();
        // The last visit falls between the newest and the second message.
        SPUtils.setMessageTime(context(), seeded.getJSONObject(1).getLong("Created") + 1);
        NewsListActivity[] news = new NewsListActivity[1];
        RecyclerView list = open(news, seeded.length());
        View first = list.getChildAt(0);
        assertEquals(seeded.getJSONObject(0).getString("Title"), ((TextView) first.findViewById(R.id.news_item_txt)).getText().toString());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The expected time uses the same pattern and China time zone, so it matches the row's
        // text.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(format.format(seeded.getJSONObject(0).getLong("Created") * 1000),
                ((TextView) first.findViewById(R.id.news_item_time)).getText().toString());
        // Opening the list stores the current time in seconds as the new visit. One minute of
        // slack covers the test's run time.
        assertTrue(SPUtils.getMessageTime(context()) >= System.currentTimeMillis() / 1000 - 60);

        // Each answer stores the visit time again, which tells when the refresh has been handled.
        SPUtils.setMessageTime(context(), 0);
        // pull calls the listener without setRefreshing, so the spinner cannot signal completion,
        // and the stored time is watched instead.
        pull(news[0].findViewById(R.id.swiperefresh));
        waitFor(() -> SPUtils.getMessageTime(context()) > 0);
        // Page 1 replaces the list, and the marks still compare against the previous visit.
        assertEquals(seeded.length(), list.getAdapter().getItemCount());
        // Row 0 alone is newer than the earlier visit time, so it alone is marked.
        assertTrue(dot(list, 0));
        for (int i = 1; i < seeded.length(); i++) {
            assertTrue(!dot(list, i));
        }

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(news[0]).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(seeded.getJSONObject(0).getString("Title"), web.getStringExtra("Title"));
        // startsWith allows for parameters appended to the notice link.
        assertTrue(web.getStringExtra("LinkUrl").startsWith(seeded.getJSONObject(0).getString("Link")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadMoreAppendsTheNextPageAndKeepsItsUnreadMarks() throws Exception {
        signIn("13900000412");
        // Reflection reaches the server's notice list so rows can be added without an endpoint.
        Field storeField = BackendServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Field noticesField = store.getClass().getDeclaredField("notices");
        noticesField.setAccessible(true);
        List<JSONObject> stored = (List<JSONObject>) noticesField.get(store);
        int seeded = stored.size();
        long now = System.currentTimeMillis() / 1000;
        // Enough messages for a second page, all older than the seeded ones.
        for (int i = 0; i < 22; i++) {
            // Subtracting i seconds keeps the added notices in descending order by index.
            stored.add(new JSONObject().put("Id", "t" + i).put("Title", "通知" + i).put("Created", now - 10 * 86400 - i));
        }
        try {
            // Twenty days ago is older than every added notice, so every row should carry the
            // mark.
            SPUtils.setMessageTime(context(), now - 20 * 86400);
            // A page holds 20 rows, and the 22 added notices make sure the first page is full.
            RecyclerView list = open(new NewsListActivity[1], 20);
            // Showing row 19 reaches the end of page 1, which is what brings in the next page.
            assertTrue(dot(list, 19));
            waitFor(() -> list.getAdapter().getItemCount() == seeded + 22);
            // Page 2 rows are newer than the previous visit, so they carry the mark too.
            assertTrue(dot(list, seeded + 21));
            assertTrue(dot(list, 0));
        } finally {
            // Removing the added rows restores the server list that the other tests share through
            // the static server.
            stored.subList(seeded, stored.size()).clear();
        }
    }
}
