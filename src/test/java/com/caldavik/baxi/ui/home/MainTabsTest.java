/*
 * Tests the main screen in three parts: the five bottom tabs and the exit dialog on back, the home
 * tab's two tiles with refresh and the screens they open, and the dynamic tab's paging, refresh
 * and row actions. Each test signs in a different mobile number and builds MainActivity through
 * openMain. rowChild scrolls a row into view and returns it or one of its children. nextStarted
 * waits past started intents that name no component and returns the next screen actually opened.
 */
package com.caldavik.baxi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.FiveFragment;
import com.caldavik.baxi.ui.FourFragment;
import com.caldavik.baxi.ui.HomeFragment;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.SecondFragment;
import com.caldavik.baxi.ui.ThirdFragment;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.read.ReadPdfActivity;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** J6 main tabs and back-to-exit, J7 home tiles, J12 dynamic tab. */
public class MainTabsTest extends AppTestBase {
    /**
     * Tab tags in TabHost order; the same strings serve as fragment tags and indicator titles, so
     * index i links the tab, its fragment and its label.
     */
    private static final String[] TITLES = {"内容", "动态", "追踪", "精选集", "账号"};

    static MainActivity openMain(String mobile) throws Exception {
        signIn(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * An id of 0 returns the row's own view. Idling the main looper after scrolling lets the
     * RecyclerView lay out, so a view holder exists for the position.
     */
    static View rowChild(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static Intent nextStarted(Activity activity) {
        // A one-slot array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Skips the permission request MainActivity makes in onStart.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void fiveTabsSwitchAndBackAsksToExit() throws Exception {
        MainActivity main = openMain("13900006100");
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        Class<?>[] classes = {HomeFragment.class, SecondFragment.class, ThirdFragment.class, FourFragment.class, FiveFragment.class};
        for (int i = 0; i < 5; i++) {
            // Each tab's indicator view must show the same title as the tag it was registered
            // under.
            View tab = shadowOf(shadowOf(tabHost).getSpecByTag(TITLES[i])).getIndicatorAsView();
            assertEquals(TITLES[i], ((TextView) tab.findViewById(R.id.index_bottom_title_txt)).getText().toString());
            tabHost.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            // After switching to tab i, every fragment for tabs 0 to i is found by tag with the
            // expected class and only tab i's is visible; tabs beyond i are not checked.
            for (int j = 0; j <= i; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(TITLES[j]);
                assertTrue(classes[j].isInstance(f));
                assertEquals(i == j, f.isVisible());
            }
        }
        // Back shows a confirmation instead of finishing; the activity finishes only once the
        // negative button, labelled for exit, is clicked.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出", dialog.getContentView().getText().toString());
        assertFalse(main.isFinishing());
        assertEquals("退出", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesLoadRefreshAndOpen() throws Exception {
        MainActivity main = openMain("13900006101");
        View home = main.getSupportFragmentManager().findFragmentByTag(TITLES[0]).getView();
        RecyclerView rv = home.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Home loads two tiles: row 0 uses the big layout and row 1 the small one.
        waitFor(() -> adapter.getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("产品资料", ((TextView) rowChild(rv, 0, R.id.home_item_txt)).getText().toString());
        assertEquals(View.VISIBLE, rowChild(rv, 0, R.id.home_item_big_layout).getVisibility());
        assertEquals(View.VISIBLE, rowChild(rv, 1, R.id.home_item_small_layout).getVisibility());

        // Emptying the adapter first shows that the pull to refresh really reloaded the two tiles
        // rather than leaving the old data in place.
        adapter.setNewData(Collections.emptyList());
        pullToRefresh(home.findViewById(R.id.swiperefresh));
        assertEquals(2, adapter.getData().size());

        rowChild(rv, 0, R.id.home_item_img).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("100", list.getStringExtra("ContentId"));
        assertEquals("产品资料", list.getStringExtra("Title"));

        rowChild(rv, 1, R.id.home_item2_img).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The About page link is the server's base URL with the signed-in user's token appended as
        // the Token query parameter.
        assertEquals(server.baseUrl() + "/Areas/Front/Page/About.html?Token="
                + SPUtils.getUserInfo(main).optString("Token"), web.getStringExtra("LinkUrl"));
    }

    @Test
    public void dynamicTabPagesRefreshesAndOpensRows() throws Exception {
        MainActivity main = openMain("13900006102");
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View second = main.getSupportFragmentManager().findFragmentByTag(TITLES[1]).getView();
        RecyclerView rv = second.findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<JSONObject, ?> adapter = (BaseQuickAdapter<JSONObject, ?>) rv.getAdapter();
        // The first page holds 20 rows; showing row 19 loads the next page, 11 more for 31 in all,
        // and after returning to row 0 the pull to refresh leaves only page one's 20.
        waitFor(() -> adapter.getData().size() == 20);
        rowChild(rv, 19, 0);
        waitFor(() -> adapter.getData().size() == 31);
        rowChild(rv, 0, 0);
        pullToRefresh(second.findViewById(R.id.swiperefresh));
        assertEquals(20, adapter.getData().size());

        // Scans page one for the first row of Type 4 and the first of Type 7; as the asserts below
        // check, the first opens another material list and the second opens the PDF reader.
        int folder = -1, pdf = -1;
        for (int i = 0; i < 20; i++) {
            int type = ModelUtil.getNestedInt(adapter.getData().get(i), "Type");
            if (type == 4 && folder < 0) folder = i;
            if (type == 7 && pdf < 0) pdf = i;
        }
        JSONObject folderItem = adapter.getData().get(folder);
        rowChild(rv, folder, 0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(folderItem.getString("ContentId"), list.getStringExtra("ContentId"));
        assertEquals(folderItem.getString("Title"), list.getStringExtra("Title"));

        rowChild(rv, pdf, 0).performClick();
        // nextStarted waits until an intent naming a component is started, passing over any
        // without one.
        Intent reader = nextStarted(main);
        assertEquals(ReadPdfActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives its pages as a JSON array string of local file paths, and all three
        // files must exist on disk.
        JSONArray pages = new JSONArray(reader.getStringExtra("imgArray"));
        assertEquals(3, pages.length());
        for (int i = 0; i < 3; i++) assertTrue(new File(pages.getString(i)).isFile());
    }
}
