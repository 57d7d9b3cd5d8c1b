/*
 * Tests the tracking tab of MainActivity, which pages two lists of the user's shares: page 0
 * ordered by time and page 1 by visits. Shares are created by posting the load and success calls
 * directly, visits by fetching the share link, and list contents are read from the adapters' data.
 * The tests cover paging by 20 rows, opening a row's details for a result, reloading a page when
 * it is shown again, and dropping a share when details return result code 2001. The static helpers
 * are reused by the details, QR code and share tests.
 */
package com.caldavik.baxi.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.ThirdFragment;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** J14: the tracking tab's two lists, and how they follow shares and revokes. */
public class TrackingTabTest extends AppTestBase {

    /** Makes and sends a share through the stand-in, as ShareCommonActivity does. */
    static String share(String objectId, String recipient) throws Exception {
        // Loads a share for the object, then reports it sent as type 2 with the recipient and a
        // title built from it. Returns the ShareId.
        String id = post("/Api/App/Share/PostShareLoad", "ObjectType", "1", "ObjectId", objectId).getString("ShareId");
        post("/Api/App/Share/PostShareSuccess", "ShareId", id, "Type", "2", "Recipient", recipient, "Title", "标题" + recipient, "EmailContent", "");
        Thread.sleep(5);
        return id;
    }

    /** Opens a share's link as its recipient would. */
    static void open(String url) throws Exception {
        // Reads the whole response so the request is fully served before the test goes on.
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    static ThirdFragment trackingTab(MainActivity main) {
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        // Tab index 2 is the tracking tab. Idling attaches its fragment, which is then found by
        // its tag.
        tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (ThirdFragment) main.getSupportFragmentManager().findFragmentByTag("追踪");
    }

    static RecyclerView list(ThirdFragment tab, int position) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are matched by their position field, not by their order in the fragment
            // manager. A missing page fails with an AssertionError.
            if (((ThirdPageFragment) f).position == position) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no page " + position);
    }

    @SuppressWarnings("unchecked")
    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // A row without a ShareId adds an empty string, since optString does not throw.
        for (JSONObject row : ((BaseQuickAdapter<JSONObject, ?>) list.getAdapter()).getData()) ids.add(row.optString("ShareId"));
        return ids;
    }

    /** Opens the details' title-bar menu and taps one of its items. */
    static void menu(TrackDetailsActivity details, int itemId) {
        details.findViewById(R.id.title_right_img_btn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the shadow's stored listener directly with the menu item, as a tap would, then
        // idles so the resulting work runs.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsLoadByOrderPageAndOpenDetailsAndFollowAShare() throws Exception {
        signIn("13900004141");
        String a = share("105", "甲");
        String b = share("106", "乙");
        // Only a is visited, so the visit order puts a first while the time order puts the newer b
        // first.
        open(server.baseUrl() + "/Share/" + a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThirdFragment tab = trackingTab(main);
        RecyclerView byTime = list(tab, 0), byVisits = list(tab, 1);
        waitFor(() -> ids(byTime).size() == 2 && ids(byVisits).size() == 2);
        assertEquals(List.of(b, a), ids(byTime));
        assertEquals(List.of(a, b), ids(byVisits));

        // Refresh, then load more: 21 sends make a full page of 20 and a second one.
        for (int i = 0; i < 19; i++) share("107", "丙" + i);
        pullToRefresh((SwipeRefreshLayout) byTime.getParent());
        waitFor(() -> ids(byTime).size() == 20);
        byTime.scrollToPosition(19);
        waitFor(() -> ids(byTime).size() == 21);
        assertEquals(a, ids(byTime).get(20));

        // A row opens its details with its ShareId and recipient.
        byTime.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        byTime.findViewHolderForAdapterPosition(20).itemView.performClick();
        // Rows start the details for a result, which lets the revoke test feed a result code back
        // to the list.
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TrackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(a, details.getStringExtra("shareId"));
        assertEquals("甲", details.getStringExtra("title"));

        // A share sent from ShareCommonActivity shows on each page once it is shown again.
        ShareCommonActivity sharing = ShareTest.open(1, "108");
        String c = ShareTest.shareIdOf(sharing);
        ShareTest.nextClick();
        OnekeyShare.lastShown = null;
        sharing.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> OnekeyShare.lastShown != null);
        assertFalse(ids(byVisits).contains(c));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> ids(byVisits).contains(c));
        assertFalse(ids(byTime).contains(c));
        main.findViewById(R.id.tab_layout1).performClick();
        // After reloading, the time list is back to one page of 20 with c at the top.
        waitFor(() -> ids(byTime).size() == 20 && ids(byTime).get(0).equals(c));
    }

    @Test
    public void revokedShareLeavesBothLists() throws Exception {
        signIn("13900004142");
        String a = share("105", "甲");
        String b = share("106", "乙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThirdFragment tab = trackingTab(main);
        RecyclerView byTime = list(tab, 0), byVisits = list(tab, 1);
        waitFor(() -> ids(byTime).size() == 2 && ids(byVisits).size() == 2);

        // Position 1 in the time order is a, the older share.
        byTime.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        TrackDetailsActivity details = Robolectric.buildActivity(TrackDetailsActivity.class, request).setup().get();
        waitFor(() -> details.findViewById(R.id.trackdetails_top_layout).getVisibility() == View.VISIBLE);
        menu(details, R.id.action_item2);
        waitFor(details::isFinishing);
        // Revoking from the menu finishes the details with result code 2001.
        assertEquals(2001, shadowOf(details).getResultCode());

        // Feeding 2001 back makes the shown time list drop a at once. The visit list keeps a until
        // its page is shown again.
        shadowOf(main).receiveResult(request, 2001, null);
        waitFor(() -> ids(byTime).equals(List.of(b)));
        assertTrue(ids(byVisits).contains(a));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> ids(byVisits).equals(List.of(b)));
    }
}
