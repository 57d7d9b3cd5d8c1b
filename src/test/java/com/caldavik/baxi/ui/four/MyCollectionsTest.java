/*
 * Exercises the collections tab of the main screen. One collection is made on the server before
 * MainActivity starts; tab 3 is then selected and the list of the tab's first child page is read.
 * The test adds collections through the header's input dialog, checking that an empty name adds
 * nothing and a blank one is refused. It then shares and opens the new row and deletes it through
 * the row menu. Last, it tries to delete a collection already removed on the server.
 */
package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.ShareCommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class MyCollectionsTest extends FourTestBase {

    @Test
    public void listCreateShareOpenAndDeleteCollections() throws Exception {
        signIn("13900000517");
        String old = newChoice("旧集");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        Fragment four = main.getSupportFragmentManager().findFragmentByTag("精选集");
        RecyclerView list = four.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        waitFor(() -> titles(list).equals(Collections.singletonList("旧集")));

        main.findViewById(R.id.four_item1_layout).performClick();
        idle();
        // An empty name is dropped without a message: the server still holds one collection,
        // unlike the blank name below, which gets a refusal.
        input("");
        assertEquals(1, rows("PostChoiceList", "ChoicePageList").length());
        main.findViewById(R.id.four_item1_layout).performClick();
        idle();
        input("   ");
        assertRefused("请输入精选集名称");
        main.findViewById(R.id.four_item1_layout).performClick();
        idle();
        input("新集");
        waitFor(() -> titles(list).equals(Arrays.asList("新集", "旧集")));
        // The id of the server's first row is the one the share and open intents below must carry.
        String id = rows("PostChoiceList", "ChoicePageList").getJSONObject(0).getString("ChoiceId");

        // Tapping the row's menu button shows a popup; its first entry starts the share screen
        // with ObjectType 2 and this collection's id.
        row(list, 0).findViewById(R.id.four_iv_btn).performClick();
        idle();
        menu(R.id.action_item1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("ObjectType", 0));
        assertEquals(id, share.getStringExtra("ObjectId"));

        // Tapping the row body opens the collection's item list, with the id passed under the
        // lower-case extra choiceId.
        row(list, 0).findViewById(R.id.four_btn_layout).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollecItemListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("choiceId"));

        row(list, 0).findViewById(R.id.four_iv_btn).performClick();
        idle();
        menu(R.id.action_item2);
        // Deleting the top row through the menu's second entry leaves only the collection made
        // before the screen opened.
        waitFor(() -> titles(list).equals(Collections.singletonList("旧集")));

        // Deleted elsewhere meanwhile: the refused delete leaves no loading dialog behind.
        post(CHOICE + "PostChoiceDelete", "ChoiceId", old);
        // Row 0 is now the collection just removed on the server, so its delete is refused.
        row(list, 0).findViewById(R.id.four_iv_btn).performClick();
        idle();
        menu(R.id.action_item2);
        assertRefused("精选集不存在");
    }
}
