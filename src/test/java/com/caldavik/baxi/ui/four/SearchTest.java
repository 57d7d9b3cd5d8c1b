/*
 * Covers the collection search screen, reached from the collections tab's header. An empty keyword
 * is refused with a dialog. A keyword then fills the first pager tab with matching collections,
 * while the second tab, for items, is checked after its tab button is tapped. Leaving search hands
 * its result back to MainActivity, which reloads the tab and shows a collection made in the
 * meantime. The second test deletes a found collection on the server and checks that the refused
 * delete leaves no loading dialog behind.
 */
package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.adapter.FourFragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class SearchTest extends FourTestBase {

    @Test
    public void keywordSearchesTheShownPageAndBackReloadsTheTab() throws Exception {
        signIn("13900000519");
        String spring = newChoice("春季新品");
        newChoice("秋季促销");
        // Only the spring collection gets items, content ids 101 and 105; the second keyword later
        // matches no collection title but finds one item by its title.
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", spring, "ContentId", "101");
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", spring, "ContentId", "105");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        Fragment four = main.getSupportFragmentManager().findFragmentByTag("精选集");
        RecyclerView mine = four.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        waitFor(() -> titles(mine).size() == 2);
        main.findViewById(R.id.four_item3_layout).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the search screen is
        // built from the intent MainActivity started.
        FourSearchActivity search = Robolectric.buildActivity(FourSearchActivity.class, intent).setup().get();

        search.findViewById(R.id.find_submit_btn).performClick();
        idle();
        assertEquals("请输入搜索关键词", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Tab 0's list holds matched collections and tab 1's holds matched items, as the checks
        // below show; both lists are taken before any search runs.
        FourFragmentAdapter tabs = (FourFragmentAdapter) ((ViewPager) search.findViewById(R.id.pager)).getAdapter();
        RecyclerView pages = tabs.getItem(0).getView().findViewById(R.id.recyclerview);
        RecyclerView items = tabs.getItem(1).getView().findViewById(R.id.recyclerview);
        EditText edit = search.findViewById(R.id.find_edit);
        edit.setText("春季");
        search.findViewById(R.id.find_submit_btn).performClick();
        waitFor(() -> titles(pages).equals(Collections.singletonList("春季新品")));
        // A keyword that matches only a collection title leaves the items tab empty.
        assertEquals(0, titles(items).size());
        edit.setText("照片");
        search.findViewById(R.id.find_submit_btn).performClick();
        // No collection title contains the second keyword, so the collections tab clears; tapping
        // the second tab button then shows the one matching item.
        waitFor(() -> titles(pages).isEmpty());
        search.findViewById(R.id.tab_layout2).performClick();
        waitFor(() -> titles(items).equals(Collections.singletonList("产品照片")));

        // Made after search opened, so it can only appear in the tab if the tab reloads when
        // search returns.
        newChoice("冬季清仓");
        search.findViewById(R.id.title_return_btn).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not send a finished activity's result back by itself, so the search
        // screen's result code is delivered to MainActivity by hand.
        shadowOf(main).receiveResult(intent, shadowOf(search).getResultCode(), null);
        waitFor(() -> titles(mine).size() == 3);
        // The newest collection is listed first among the three.
        assertEquals("冬季清仓", titles(mine).get(0));
    }

    @Test
    public void aRefusedDeleteOfAFoundCollectionLeavesNoLoadingDialog() throws Exception {
        signIn("13900000527");
        String spring = newChoice("春季新品");
        // Opened directly without extras, unlike the first test, which went through the tab's
        // header.
        FourSearchActivity search = Robolectric.buildActivity(FourSearchActivity.class).setup().get();
        RecyclerView pages = ((FourFragmentAdapter) ((ViewPager) search.findViewById(R.id.pager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.recyclerview);
        ((EditText) search.findViewById(R.id.find_edit)).setText("春季");
        search.findViewById(R.id.find_submit_btn).performClick();
        waitFor(() -> titles(pages).size() == 1);
        // The row is still shown, but its collection is gone on the server, so the delete from the
        // row menu is refused.
        post(CHOICE + "PostChoiceDelete", "ChoiceId", spring);
        row(pages, 0).findViewById(R.id.four_iv_btn).performClick();
        idle();
        menu(R.id.action_item2);
        assertRefused("精选集不存在");
    }
}
