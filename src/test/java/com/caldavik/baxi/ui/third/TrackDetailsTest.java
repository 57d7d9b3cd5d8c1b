/*
 * Drives TrackDetailsActivity for one share: the four counters, the combined grouped list, the
 * four per-kind lists, opening a read file, and the title-bar menu. Shares and visits are made
 * with TrackingTabTest.share and TrackingTabTest.open, so the details reflect what the test server
 * recorded from real link requests. Tapping a counter tab once swaps its list in for the default
 * list, and tapping it again swaps the default back.
 */
package com.caldavik.baxi.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.read.ReadPictureActivity;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** J15: a share's details, its four lists, opening a file and the title-bar menu. */
public class TrackDetailsTest extends AppTestBase {

    /**
     * Opens the details with a fixed title and waits until the top layout becomes visible, the
     * sign the load has finished.
     */
    static TrackDetailsActivity details(String shareId) {
        TrackDetailsActivity d = Robolectric.buildActivity(TrackDetailsActivity.class,
                new Intent().putExtra("shareId", shareId).putExtra("title", "甲")).setup().get();
        waitFor(() -> d.findViewById(R.id.trackdetails_top_layout).getVisibility() == View.VISIBLE);
        return d;
    }

    static String text(TrackDetailsActivity d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> rows(TrackDetailsActivity d, int listId) {
        // Reads the adapter's data list, so rows are counted whether or not the RecyclerView has
        // laid them out.
        return ((BaseQuickAdapter<JSONObject, ?>) ((RecyclerView) d.findViewById(listId)).getAdapter()).getData();
    }

    /** The summary of the first record of the first group in a grouped list. */
    static String firstSummary(List<JSONObject> groups) {
        // Reads groups[0].BrowseList[0].Summary, so the list must hold at least one group.
        return groups.get(0).optJSONArray("BrowseList").optJSONObject(0).optString("Summary");
    }

    @Test
    public void detailsCountersTabsFileAndMenu() throws Exception {
        signIn("13900004151");
        String id = TrackingTabTest.share("105", "甲");
        String link = server.baseUrl() + "/Share/" + id;
        // One visit to the share link and one each to its read, download and relay paths should
        // make every counter read 1.
        for (String path : new String[]{"", "/Read/105", "/Download/105", "/Relay"}) TrackingTabTest.open(link + path);
        TrackDetailsActivity d = details(id);

        assertEquals("甲", text(d, R.id.title_txt));
        for (int txt : new int[]{R.id.trackdetails_item_txt1, R.id.trackdetails_item_txt2, R.id.trackdetails_item_txt3, R.id.trackdetails_item_txt4}) {
            assertEquals("1", text(d, txt));
        }
        assertEquals(1, rows(d, R.id.recyclerview_default).size());
        // All four records fall on the same day, so the default list holds one group with four
        // records, newest first. The relay, opened last, is at the top and the plain visit at the
        // bottom.
        View group = ((RecyclerView) d.findViewById(R.id.recyclerview_default)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("今天", text(group, R.id.track_group_time));
        ViewGroup records = group.findViewById(R.id.track_item_layout);
        assertEquals(4, records.getChildCount());
        assertEquals("转发了分享", text(records.getChildAt(0), R.id.track_item_summary));
        assertEquals("查看了分享", text(records.getChildAt(3), R.id.track_item_summary));

        int[] tabs = {R.id.trackdetails_item_layout1, R.id.trackdetails_item_layout2, R.id.trackdetails_item_layout3, R.id.trackdetails_item_layout4};
        int[] areas = {R.id.swiperefresh_item1, R.id.swiperefresh_item2, R.id.swiperefresh_item3, R.id.swiperefresh_item4};
        int[] lists = {R.id.recyclerview_item1, R.id.recyclerview_item2, R.id.recyclerview_item3, R.id.recyclerview_item4};
        // Each tab is tapped to show its own refresh area and its one row is awaited. A second tap
        // then restores the default area before the next tab.
        for (int i = 0; i < 4; i++) {
            // Copied to a local so the lambda captures an effectively final value.
            int list = lists[i];
            d.findViewById(tabs[i]).performClick();
            assertEquals(View.VISIBLE, d.findViewById(areas[i]).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.swiperefresh_default).getVisibility());
            waitFor(() -> rows(d, list).size() == 1);
            d.findViewById(tabs[i]).performClick();
            assertEquals(View.GONE, d.findViewById(areas[i]).getVisibility());
            assertEquals(View.VISIBLE, d.findViewById(R.id.swiperefresh_default).getVisibility());
        }
        // The visit and relay lists are grouped like the default list. The read and download lists
        // hold flat rows with a count summary.
        assertEquals("查看了分享", firstSummary(rows(d, R.id.recyclerview_item1)));
        assertEquals("阅读 1 次", rows(d, R.id.recyclerview_item2).get(0).optString("Summary"));
        assertEquals("下载 1 次", rows(d, R.id.recyclerview_item3).get(0).optString("Summary"));
        assertEquals("转发了分享", firstSummary(rows(d, R.id.recyclerview_item4)));

        // A file row in the read list opens the file: the photo is downloaded and shown.
        d.findViewById(R.id.trackdetails_item_layout2).performClick();
        // Idling lets the read list become visible before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) d.findViewById(R.id.recyclerview_item2)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeking leaves the intent queued, so the get below can still take it.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent picture = shadowOf(d).getNextStartedActivity();
        assertEquals(ReadPictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen receives its data in "datas", and the check only looks for the .png
        // extension.
        assertTrue(picture.getStringExtra("datas").contains(".png"));

        TrackingTabTest.menu(d, R.id.action_item1);
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview item opens the share link with a Token query appended.
        assertTrue(preview.getStringExtra("LinkUrl").startsWith(link + "?Token="));
        TrackingTabTest.menu(d, R.id.action_item3);
        Intent qr = shadowOf(d).getNextStartedActivity();
        assertEquals(TrackQRcodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("甲", qr.getStringExtra("title"));
        // The QR item passes the title and the server's QR image URL built from the ShareId.
        assertEquals(server.baseUrl() + "/Api/Comm/Image/QRCode/" + id + ".png", qr.getStringExtra("picUrl"));
    }

    @Test
    public void openingTheSharedLinkRecordsAVisit() throws Exception {
        signIn("13900004152");
        String id = TrackingTabTest.share("106", "乙");
        TrackDetailsActivity d = details(id);
        // A fresh share starts with a zero counter and an empty default list.
        assertEquals("0", text(d, R.id.trackdetails_item_txt1));
        assertEquals(0, rows(d, R.id.recyclerview_default).size());

        TrackingTabTest.menu(d, R.id.action_item1);
        // The preview link, token included, is fetched as a visitor would fetch it. A pull to
        // refresh reloads the details, which then count one view and no read.
        TrackingTabTest.open(shadowOf(d).getNextStartedActivity().getStringExtra("LinkUrl"));
        pullToRefresh(d.findViewById(R.id.swiperefresh_default));
        assertEquals("1", text(d, R.id.trackdetails_item_txt1));
        assertEquals("0", text(d, R.id.trackdetails_item_txt2));
        assertEquals("查看了分享", firstSummary(rows(d, R.id.recyclerview_default)));
    }
}
