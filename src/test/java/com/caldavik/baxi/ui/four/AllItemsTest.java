/*
 * Checks the all-items list under the collection tab of the main screen. Two items added to a new
 * collection show in insertion order. A web item opens WebViewActivity, and a picture item opens
 * ReadPictureActivity and then shows its download label. The row menu opens sharing, or adding to
 * another collection, with the item's content id.
 */
package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.read.ReadPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AllItemsTest extends FourTestBase {

    @Test
    public void listOpenShareAndAddItems() throws Exception {
        signIn("13900000518");
        String choice = newChoice("资料");
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", choice, "ContentId", "101");
        post(CHOICE + "PostChoiceItemInsert", "ChoiceId", choice, "ContentId", "105");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        main.findViewById(R.id.tab_layout2).performClick();
        idle();
        Fragment four = main.getSupportFragmentManager().findFragmentByTag("精选集");
        RecyclerView list = four.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        // Order follows insertion: content 101 first, then 105, shown by their titles.
        waitFor(() -> titles(list).equals(Arrays.asList("品牌介绍", "产品照片")));

        row(list, 0).findViewById(R.id.fourall_btn_layout).performClick();
        idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Content id 101 is carried in the page link's query.
        assertEquals(true, web.getStringExtra("LinkUrl").contains("ContentId=101"));

        // Before opening, the picture row's download label is hidden.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.fourall_download_tv).getVisibility());
        row(list, 1).findViewById(R.id.fourall_btn_layout).performClick();
        Intent[] picture = new Intent[1];
        // The picture opens asynchronously, so the lambda stores each polled intent and stops once
        // one with a component appears.
        waitFor(() -> (picture[0] = shadowOf(main).getNextStartedActivity()) != null && picture[0].getComponent() != null);
        assertEquals(ReadPictureActivity.class.getName(), picture[0].getComponent().getClassName());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.fourall_download_tv).getVisibility());

        row(list, 1).findViewById(R.id.fourall_iv_btn).performClick();
        idle();
        menu(R.id.action_item1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), share.getComponent().getClassName());
        // Sharing one item uses ObjectType 1 with its content id; sharing a whole collection uses
        // 2.
        assertEquals(1, share.getIntExtra("ObjectType", 0));
        assertEquals("105", share.getStringExtra("ObjectId"));
        menu(R.id.action_item2);
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinFeaturListActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("105", join.getStringExtra("ContentId"));
    }
}
