/*
 * Tests the material list screen, opened with a content id and a title. The first test checks the
 * paging: 20 rows load, reaching the end adds a second page of 5, and a pull to refresh returns to
 * 20. It also checks that a folder row opens a nested list and that the row menu's share and join
 * entries start their screens for a result. The second test reads the private pageIndex field by
 * reflection. It checks that a short page stops further loading until a refresh, and that a first
 * page under 20 rows stays at page 1.
 */
package com.caldavik.baxi.ui.home;

import static com.caldavik.baxi.ui.home.MainTabsTest.nextStarted;
import static com.caldavik.baxi.ui.home.MainTabsTest.rowChild;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;

/** J8 material list: paging, refresh, folder rows and the row menu. */
public class MaterialListTest extends AppTestBase {

    /**
     * Signs in before building the screen, passing ContentId and Title as the extras it reads.
     */
    static MaterialListActivity openList(String mobile, String contentId, String title) throws Exception {
        signIn(mobile);
        return Robolectric.buildActivity(MaterialListActivity.class,
                new Intent().putExtra("ContentId", contentId).putExtra("Title", title)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<JSONObject, ?> adapter(MaterialListActivity list) {
        return (BaseQuickAdapter<JSONObject, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    /**
     * Reads the activity's private pageIndex through reflection; the paging checks compare it
     * against the number of pages expected.
     */
    static int pageIndex(MaterialListActivity list) throws Exception {
        Field f = MaterialListActivity.class.getDeclaredField("pageIndex");
        f.setAccessible(true);
        return f.getInt(list);
    }

    @Test
    public void listPagesRefreshesOpensFoldersAndRowMenu() throws Exception {
        MaterialListActivity list = openList("13900006201", "100", "产品资料");
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<JSONObject, ?> adapter = adapter(list);
        waitFor(() -> adapter.getData().size() == 20);
        assertEquals("产品资料", ((TextView) list.findViewById(R.id.title_txt)).getText().toString());
        rowChild(rv, 19, 0);
        waitFor(() -> adapter.getData().size() == 25);
        rowChild(rv, 0, 0);
        pullToRefresh(list.findViewById(R.id.swiperefresh));
        assertEquals(20, adapter.getData().size());
        // After the refresh, row 0 is content 101 again, the first item of page one.
        assertEquals("101", adapter.getData().get(0).getString("ContentId"));

        // Row 3 is a folder, so tapping its body opens another MaterialListActivity for content
        // 104 with the folder's title.
        rowChild(rv, 3, R.id.material_btn_layout).performClick();
        Intent folder = nextStarted(list);
        assertEquals(MaterialListActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("104", folder.getStringExtra("ContentId"));
        assertEquals("样册文件夹", folder.getStringExtra("Title"));
        // The nested list is built from the started intent and loads that folder's 3 rows.
        MaterialListActivity nested = Robolectric.buildActivity(MaterialListActivity.class, folder).setup().get();
        waitFor(() -> adapter(nested).getData().size() == 3);

        rowChild(rv, 0, R.id.material_iv_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals("分享", menu.findItem(R.id.action_item1).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_item2).isVisible());
        // The menu shows the share and join entries and hides the third.
        assertFalse(menu.findItem(R.id.action_item3).isVisible());
        // Clicks are sent straight to the menu listener, so both entries are picked from the same
        // popup without reopening it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.action_item1));
        ShadowActivity.IntentForResult share = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShareCommonActivity.class.getName(), share.intent.getComponent().getClassName());
        // Share starts for a result with request code 1004 and join with 1003; each intent carries
        // the row's content id 101.
        assertEquals(1004, share.requestCode);
        assertEquals(1, share.intent.getIntExtra("ObjectType", 0));
        assertEquals("101", share.intent.getStringExtra("ObjectId"));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.action_item2));
        ShadowActivity.IntentForResult join = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(JoinFeaturListActivity.class.getName(), join.intent.getComponent().getClassName());
        assertEquals(1003, join.requestCode);
        assertEquals("101", join.intent.getStringExtra("ContentId"));
    }

    @Test
    public void shortPageEndsLoadingUntilRefresh() throws Exception {
        MaterialListActivity list = openList("13900006202", "100", "产品资料");
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<JSONObject, ?> adapter = adapter(list);
        waitFor(() -> adapter.getData().size() == 20);
        rowChild(rv, 19, 0);
        waitFor(() -> adapter.getData().size() == 25);
        // Page 2 held 5 items: reaching the end again asks for no page 3.
        rowChild(rv, 0, 0);
        // Returning to row 0 and then showing the last row, 24, gives the list a new chance to
        // load more; the counter staying at 2 and the count at 25 show that no request was made.
        rowChild(rv, 24, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pageIndex(list));
        assertEquals(25, adapter.getData().size());
        // A refresh starts over at page 1 and loading more works again.
        rowChild(rv, 0, 0);
        pullToRefresh(list.findViewById(R.id.swiperefresh));
        // The refresh resets pageIndex to 1 at once, so showing row 19 loads page 2 again, back up
        // to 25 rows.
        assertEquals(1, pageIndex(list));
        rowChild(rv, 19, 0);
        waitFor(() -> adapter.getData().size() == 25);

        // A first page shorter than 20 ends loading at once.
        MaterialListActivity brand = Robolectric.buildActivity(MaterialListActivity.class,
                new Intent().putExtra("ContentId", "200").putExtra("Title", "品牌资讯")).setup().get();
        // Content 200 returns only 3 rows, and with its last row shown pageIndex stays at 1.
        waitFor(() -> adapter(brand).getData().size() == 3);
        rowChild(brand.findViewById(R.id.recyclerview), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pageIndex(brand));
    }
}
