/*
 * Drives the join screen against the test server. A signed-in user who already has one collection
 * opens the screen with a content id and two page image paths. The user creates a second
 * collection through the title bar's input dialog and sees a blank name refused. The user then
 * selects the new top row and joins. The item lists are read back from the server to check the
 * joined item's title and images, and that the first collection stayed empty.
 */
package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class JoinTest extends FourTestBase {

    /**
     * Reads which drawable resource the row's join icon was created from, so selection can be
     * checked by resource id rather than by comparing images.
     */
    private static int icon(RecyclerView list, int pos) {
        return shadowOf(((ImageView) row(list, pos).findViewById(R.id.join_iv_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickOrCreateACollectionAndJoinTheChosenPdfPages() throws Exception {
        signIn("13900000522");
        String first = newChoice("甲集");
        JoinFeaturListActivity activity = Robolectric.buildActivity(JoinFeaturListActivity.class, new Intent()
                .putExtra("ContentId", "107").putExtra("ImgList", "[\"/files/doc/2.png\",\"/files/doc/3.png\"]")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View join = activity.findViewById(R.id.join_btn);
        // Only the collection made through newChoice exists yet, so the list settles at one row,
        // and the join button is already visible before any row is picked.
        waitFor(() -> titles(list).size() == 1);
        assertEquals(View.VISIBLE, join.getVisibility());

        activity.findViewById(R.id.title_right_img_btn).performClick();
        idle();
        input("乙集");
        waitFor(() -> titles(list).size() == 2);
        // The new collection is listed first, ahead of the one made before the screen opened.
        assertEquals("乙集", titles(list).get(0));
        activity.findViewById(R.id.title_right_img_btn).performClick();
        idle();
        input("   ");
        assertRefused("请输入精选集名称");
        // Tapping row 0 selects the new collection; the icons then show row 0 selected and row 1
        // not.
        row(list, 0).performClick();
        idle();
        assertEquals(R.drawable.join_collection_sel, icon(list, 0));
        assertEquals(R.drawable.join_collection_nor, icon(list, 1));

        join.performClick();
        waitFor(activity::isFinishing);
        assertEquals(2001, shadowOf(activity).getResultCode());
        // Read without a ChoiceId, the item list holds the joined item, and only the file names of
        // the passed paths are stored: /files/doc/2.png becomes 2.png.
        JSONObject item = rows("PostChoiceItemList", "ChoiceItemPageList").getJSONObject(0);
        assertEquals("产品手册", item.getString("Title"));
        assertEquals("[\"2.png\",\"3.png\"]", item.getJSONArray("ImgList").toString());
        // The collection made first was never selected, so its item list stays empty.
        assertEquals(0, rows("PostChoiceItemList", "ChoiceItemPageList", "ChoiceId", first).length());
    }
}
