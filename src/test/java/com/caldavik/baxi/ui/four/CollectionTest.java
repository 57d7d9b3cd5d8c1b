/*
 * Tests CollecItemListActivity, the item list of one collection, which is opened with a choiceId
 * extra. The first test drives row menus (rename, add to another collection, remove) and the title
 * menu (share, rename, copy), checking each effect on screen or through the backend. The second
 * drags the first row to the end through ItemDragAndSwipeCallback and checks the new order is
 * stored and survives a reload. itemTitles reads a collection's items from the server as one
 * string.
 */
package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.view.recyclerview.BaseItemDraggableAdapter;
import com.caldavik.baxi.view.recyclerview.callback.ItemDragAndSwipeCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class CollectionTest extends FourTestBase {

    private static CollecItemListActivity open(String choiceId) {
        // The collection id travels in the "choiceId" extra.
        return Robolectric.buildActivity(CollecItemListActivity.class, new Intent().putExtra("choiceId", choiceId)).setup().get();
    }

    private static String itemTitles(String choiceId) throws Exception {
        JSONArray items = rows("PostChoiceItemList", "ChoiceItemPageList", "ChoiceId", choiceId);
        StringBuilder b = new StringBuilder();
        // Titles are joined with single spaces and the trailing space is trimmed, giving for
        // example 产品照片 技术说明 品牌介绍.
        for (int i = 0; i < items.length(); i++) b.append(items.getJSONObject(i).getString("Title")).append(' ');
        return b.toString().trim();
    }

    @Test
    public void itemsLoadAndTheMenusRenameShareCopyAndRemove() throws Exception {
        signIn("13900000520");
        String choice = newChoice("样品集");
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", choice, "ContentId", "101");
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", choice, "ContentId", "105");
        CollecItemListActivity activity = open(choice);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> titles(list).equals(Arrays.asList("品牌介绍", "产品照片")));
        assertEquals("样品集", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());

        row(list, 0).findViewById(R.id.collec_iv_btn).performClick();
        menu(R.id.action_item3);
        input("品牌简介");
        // Renaming an item changes only its shown title; the other row is untouched.
        waitFor(() -> titles(list).equals(Arrays.asList("品牌简介", "产品照片")));
        row(list, 0).findViewById(R.id.collec_iv_btn).performClick();
        menu(R.id.action_item2);
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinFeaturListActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("101", join.getStringExtra("ContentId"));
        row(list, 1).findViewById(R.id.collec_iv_btn).performClick();
        menu(R.id.action_item4);
        // action_item4 on row 1 removes that item, leaving one row.
        waitFor(() -> titles(list).equals(Collections.singletonList("品牌简介")));
        activity.findViewById(R.id.title_right_img_btn).performClick();
        menu(R.id.action_item3);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("ObjectType", 0));
        assertEquals(choice, share.getStringExtra("ObjectId"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // After the changes above, Back finishes the activity with result code 2001.
        assertEquals(2001, shadowOf(activity).getResultCode());

        CollecItemListActivity rename = open(choice);
        rename.findViewById(R.id.title_right_img_btn).performClick();
        menu(R.id.action_item1);
        input("样品集二");
        waitFor(rename::isFinishing);
        // Renaming the collection from the title menu also closes the screen with 2001.
        assertEquals(2001, shadowOf(rename).getResultCode());
        CollecItemListActivity copy = open(choice);
        copy.findViewById(R.id.title_right_img_btn).performClick();
        menu(R.id.action_item2);
        // Copy closes the screen too; the copy is then found by keyword next to the renamed
        // original.
        waitFor(copy::isFinishing);
        JSONArray choices = rows("PostChoiceList", "ChoicePageList", "Keyword", "样品集二");
        assertEquals(2, choices.length());
        // The first match holds the one remaining item, so the item list carried over.
        assertEquals("品牌简介", itemTitles(choices.getJSONObject(0).getString("ChoiceId")));
    }

    @Test
    public void draggingARowPostsItsOneBasedPlaceAndTheOrderHolds() throws Exception {
        signIn("13900000521");
        String choice = newChoice("排序集");
        for (String id : new String[]{"101", "105", "108"}) post(CHOICE + "PostChoiceItemInsert", "ChoiceId", choice, "ContentId", id);
        CollecItemListActivity activity = open(choice);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> titles(list).size() == 3);
        // Row 2 is requested before any holder is looked up; its return value is unused.
        row(list, 2);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The callback is driven directly instead of simulating touches, and it works on the same
        // adapter the list uses.
        ItemDragAndSwipeCallback drag = new ItemDragAndSwipeCallback((BaseItemDraggableAdapter) list.getAdapter());
        // Start, two moves and clearView make one drag: row 0 passes row 1, then row 2, and ends
        // last.
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, first);
        // The on-screen order changes at once: 品牌介绍 moves from first to third.
        assertEquals(Arrays.asList("产品照片", "技术说明", "品牌介绍"), titles(list));
        // The new order reaches the server asynchronously, so the stored list is polled until it
        // matches.
        waitFor(() -> {
            try {
                return itemTitles(choice).equals("产品照片 技术说明 品牌介绍");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A fresh activity loads the order from the server, so matching titles show the order was
        // stored.
        RecyclerView reloaded = open(choice).findViewById(R.id.recyclerview);
        waitFor(() -> titles(reloaded).equals(Arrays.asList("产品照片", "技术说明", "品牌介绍")));
    }
}
