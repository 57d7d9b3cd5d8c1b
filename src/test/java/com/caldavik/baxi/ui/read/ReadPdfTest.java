/*
 * Exercises the PDF reader, whose pages are images unzipped from a downloaded archive. The tests
 * check that the page pager and the thumbnail tabs stay in step, that tapping a page opens it
 * alone in the picture reader, that pages survive recreation, and that the title menu leads to
 * share, join and a page picker. openPdf fetches the item the way the lists do and builds the
 * reader from the intent IntentUtil starts. choose and tapPage drive the popup menu and the page
 * fragments directly.
 */
package com.caldavik.baxi.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.utils.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;

import com.google.android.material.tabs.TabLayout;

public class ReadPdfTest extends AppTestBase {

    /** Opens the stand-in's PDF item (a zip of three page images) the way the lists do. */
    private ActivityController<ReadPdfActivity> openPdf() throws Exception {
        signIn("13900000210");
        // Asks the server for the first 20 dynamic items.
        JSONArray items = post("/Api/App/Dynamic/PostDynamicList", "PageIndex", "1", "PageSize", "20")
                .getJSONObject("DynamicPageList").getJSONArray("Items");
        JSONObject pdf = null;
        // Keeps the last item whose ContentId is 107. pdf stays null if no item has that id.
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("ContentId").equals("107")) pdf = items.getJSONObject(i);
        }
        // A bare Activity serves as the place the reader is started from, so the started intent
        // can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.openFile(7, pdf, host);
        // The zip is downloaded and unzipped in the background, so this waits for the intent. peek
        // leaves the intent queued for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ReadPdfActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IntentForResult choose(Activity activity, int id) {
        // Clicking the overflow button creates the popup. The menu item's listener is then called
        // directly, and the method returns the for-result launch that the item triggered.
        activity.findViewById(R.id.title_right_img_btn).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(id));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void pagesAndThumbnailTabsMoveTogetherAndATappedPageOpensZoomable() throws Exception {
        ReadPdfActivity pdf = openPdf().get();
        ViewPager pager = pdf.findViewById(R.id.view_pager);
        TabLayout tabs = pdf.findViewById(R.id.tablayout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, tabs.getTabCount());
        // Tab labels count from one, so the tab at index 2 is labelled as page 3.
        assertEquals("第3页", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_txt)).getText().toString());

        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab shows its select_y view, and every other tab keeps its select_n view.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.select_y_view).getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.select_n_view).getVisibility());

        pager.setCurrentItem(1);
        // Moving the pager updates the tabs only after a short delay, so the looper is advanced
        // 150 ms rather than just drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, tabs.getSelectedTabPosition());

        Intent picture = tapPage(pdf, 1);
        assertEquals(ReadPictureActivity.class.getName(), picture.getComponent().getClassName());
        String path = new JSONArray(picture.getStringExtra("datas")).getJSONObject(0).getString("FileUrl");
        // Page files are numbered from one, so pager position 1 maps to 2.png.
        assertTrue(path.endsWith("2.png") && new File(path).isFile());
        ReadPictureActivity zoom = Robolectric.buildActivity(ReadPictureActivity.class, picture).setup().get();
        // A single page opens with the counter hidden and a one-page pager.
        assertEquals(View.GONE, zoom.findViewById(R.id.photo_count_txt).getVisibility());
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.photo_view_pager)).getAdapter().getCount());
    }

    /** Taps the image of the page at this position and returns the intent it starts. */
    private static Intent tapPage(ReadPdfActivity pdf, int position) {
        // Finds the attached fragment whose position field matches. get() throws if the pager has
        // not created that page yet.
        ReadPdfPageFragment page = (ReadPdfPageFragment) pdf.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReadPdfPageFragment && ((ReadPdfPageFragment) f).position == position).findFirst().get();
        page.getView().findViewById(R.id.imageview).performClick();
        return shadowOf(pdf).getNextStartedActivity();
    }

    @Test
    public void aPageRecreatedWithTheScreenKeepsItsImage() throws Exception {
        ActivityController<ReadPdfActivity> c = openPdf();
        // After the activity and its fragments are rebuilt, page 0 must still point at 1.png.
        c.recreate();
        Intent picture = tapPage(c.get(), 0);
        assertTrue(new JSONArray(picture.getStringExtra("datas")).getJSONObject(0).getString("FileUrl").endsWith("1.png"));
    }

    @Test
    public void menuSharesJoinsAndPicksPagesThatGoToTheCollectionList() throws Exception {
        ReadPdfActivity pdf = openPdf().get();
        Intent share = choose(pdf, R.id.action_item1).intent;
        assertEquals(ShareCommonActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("107", share.getStringExtra("ObjectId"));
        assertEquals(1, share.getIntExtra("ObjectType", 0));
        IntentForResult join = choose(pdf, R.id.action_item2);
        assertEquals(JoinFeaturListActivity.class.getName(), join.intent.getComponent().getClassName());
        // Join uses request code 1003 and the page picker uses 1005. ReadPdfActivity checks the
        // result against these codes.
        assertEquals(1003, join.requestCode);
        assertEquals("107", join.intent.getStringExtra("ContentId"));
        IntentForResult picked = choose(pdf, R.id.action_item3);
        assertEquals(1005, picked.requestCode);
        Intent pick = picked.intent;

        ReadPdfSelectActivity select = Robolectric.buildActivity(ReadPdfSelectActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerview);
        idle();
        View submit = select.findViewById(R.id.title_right_btn);
        submit.performClick();
        idle();
        // Submitting with no page picked only shows a prompt dialog.
        assertEquals("请选择文件", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // All three page cells sit in the first row, so row 0 is used for every pick. Page 3 is
        // picked first, so the order below can be checked.
        list.getChildAt(0).findViewById(R.id.pdfselect_layout3).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.pdfselect_view3).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.pdfselect_view1).getVisibility());
        // 全选 adds the missing pages after the ones already picked; again, it clears them all.
        select.findViewById(R.id.select_all).performClick();
        idle();
        for (int id : new int[]{R.id.pdfselect_view1, R.id.pdfselect_view2, R.id.pdfselect_view3}) {
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(id).getVisibility());
        }
        submit.performClick();
        IntentForResult added = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(JoinFeaturListActivity.class.getName(), added.intent.getComponent().getClassName());
        assertEquals(1003, added.requestCode);
        assertEquals("107", added.intent.getStringExtra("ContentId"));
        String name = pick.getStringExtra("FileName");
        // ImgList keeps the order of picking: page 3 first, then pages 1 and 2 added by
        // select-all. Each entry is FileName, a slash, and the page file.
        assertEquals(new JSONArray().put(name + "/3.png").put(name + "/1.png").put(name + "/2.png").toString(),
                added.intent.getStringExtra("ImgList"));
        // Pressing select-all again clears every pick.
        select.findViewById(R.id.select_all).performClick();
        idle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.pdfselect_view3).getVisibility());
        // A second tap on a page unpicks it.
        list.getChildAt(0).findViewById(R.id.pdfselect_layout2).performClick();
        idle();
        list.getChildAt(0).findViewById(R.id.pdfselect_layout2).performClick();
        idle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.pdfselect_view2).getVisibility());

        // Once the pages are added, the picker closes too.
        shadowOf(select).receiveResult(added.intent, 2001, null);
        assertTrue(select.isFinishing());
        assertFalse(pdf.isFinishing());
    }
}
