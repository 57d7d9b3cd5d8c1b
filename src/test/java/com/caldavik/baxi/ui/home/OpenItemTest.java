/*
 * Checks that tapping an item in the material list starts the matching reader with the right
 * extras, and that a downloaded file is reused on the next open rather than fetched again. Each
 * test opens a list with its own mobile number through contentList, which waits until twenty items
 * have loaded. position turns a ContentId into an adapter index, row picks a child view of that
 * item's row, and open clicks the row's button and checks which activity started. The last test
 * calls IntentUtil directly to cover cases that no list item reaches.
 */
package com.caldavik.baxi.ui.home;

import static com.caldavik.baxi.ui.home.MainTabsTest.nextStarted;
import static com.caldavik.baxi.ui.home.MainTabsTest.rowChild;
import static com.caldavik.baxi.ui.home.MaterialListTest.adapter;
import static com.caldavik.baxi.ui.home.MaterialListTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.read.ReadFileActivity;
import com.caldavik.baxi.ui.read.ReadPdfActivity;
import com.caldavik.baxi.ui.read.ReadPictureActivity;
import com.caldavik.baxi.ui.read.ReadVideoActivity;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.IntentUtil;
import com.caldavik.baxi.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.jzvd.JzvdStd;

/** J9: each item type opens its reader; files are downloaded and unzipped once. */
public class OpenItemTest extends AppTestBase {

    /**
     * Scans the adapter data in order for the first item whose ContentId matches, so callers never
     * depend on where the server places an item.
     */
    private static int position(MaterialListActivity list, String contentId) throws Exception {
        for (int i = 0; i < adapter(list).getData().size(); i++) {
            if (adapter(list).getData().get(i).getString("ContentId").equals(contentId)) return i;
        }
        // Throws an AssertionError whose message is the missing id, so an absent item fails the
        // test with a readable message instead of an index error.
        throw new AssertionError(contentId);
    }

    private static View row(MaterialListActivity list, String contentId, int id) throws Exception {
        return rowChild(list.findViewById(R.id.recyclerview), position(list, contentId), id);
    }

    /**
     * Clicks the row's button layout and takes the next started intent. It fails unless that
     * intent targets the given reader class, then returns the intent so callers can check its
     * extras.
     */
    private static Intent open(MaterialListActivity list, String contentId, Class<?> reader) throws Exception {
        row(list, contentId, R.id.material_btn_layout).performClick();
        Intent next = nextStarted(list);
        assertEquals(reader.getName(), next.getComponent().getClassName());
        return next;
    }

    private static MaterialListActivity contentList(String mobile) throws Exception {
        MaterialListActivity list = openList(mobile, "100", "产品资料");
        // Opening a row before the list has loaded would make position throw, so this waits for
        // the full page of 20 items.
        waitFor(() -> adapter(list).getData().size() == 20);
        return list;
    }

    @Test
    public void eachTypeOpensItsReader() throws Exception {
        MaterialListActivity list = contentList("13900006301");
        JSONObject web = adapter(list).getData().get(position(list, "101"));
        // The expected link appends "&Token=" to OpenContent, which assumes OpenContent already
        // carries a query string.
        assertEquals(web.getString("OpenContent") + "&Token=" + SPUtils.getUserInfo(list).optString("Token"),
                open(list, "101", WebViewActivity.class).getStringExtra("LinkUrl"));

        // The download marker starts out invisible. It becomes visible only after the main looper
        // runs the update that the finished download posts.
        assertEquals(View.INVISIBLE, row(list, "105", R.id.material_download_tv).getVisibility());
        JSONArray pictures = new JSONArray(open(list, "105", ReadPictureActivity.class).getStringExtra("datas"));
        // The path in datas is already a file on disk when the reader intent is checked, so the
        // download has to finish before the reader is launched.
        assertTrue(new File(pictures.getJSONObject(0).getString("FileUrl")).isFile());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(list, "105", R.id.material_download_tv).getVisibility());

        Intent video = open(list, "106", ReadVideoActivity.class);
        assertTrue(new File(video.getStringExtra("FlieUrl")).isFile());
        // Builds the video reader from the very intent the list started, to prove the player
        // receives the downloaded path unchanged.
        ReadVideoActivity player = Robolectric.buildActivity(ReadVideoActivity.class, video).setup().get();
        assertEquals(video.getStringExtra("FlieUrl"),
                ((JzvdStd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl().toString());

        Intent pdf = open(list, "107", ReadPdfActivity.class);
        JSONArray pages = new JSONArray(pdf.getStringExtra("imgArray"));
        assertEquals(3, pages.length());
        for (int i = 0; i < 3; i++) assertTrue(new File(pages.getString(i)).isFile());
        assertEquals("产品手册", pdf.getStringExtra("Title"));
        assertEquals("107", pdf.getStringExtra("ObjectId"));

        // ContentId and expected extension alternate in this array, so the loop steps by two: 108
        // pairs with .docx, 109 with .xlsx and 110 with .pptx.
        String[] documents = {"108", ".docx", "109", ".xlsx", "110", ".pptx"};
        for (int i = 0; i < documents.length; i += 2) {
            Intent file = open(list, documents[i], ReadFileActivity.class);
            assertTrue(file.getStringExtra("FlieUrl").endsWith(documents[i + 1]));
            assertTrue(new File(file.getStringExtra("FlieUrl")).isFile());
        }

        for (String unsupported : new String[]{"115", "116"}) {
            // Clearing the dialog history makes getLatestDialog return only the dialog raised by
            // this click.
            ShadowDialog.reset();
            row(list, unsupported, R.id.material_btn_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("暂不支持该文件预览", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
            // For an unsupported type, a message dialog appears and no activity is started.
            assertNull(shadowOf(list).getNextStartedActivity());
        }
    }

    @Test
    public void pdfZipIsDownloadedAndUnzippedOnce() throws Exception {
        MaterialListActivity list = contentList("13900006302");
        String zipUrl = adapter(list).getData().get(position(list, "107")).getJSONObject("ImgList").getString("ImgZip");
        assertEquals(View.INVISIBLE, row(list, "107", R.id.material_download_tv).getVisibility());
        Intent first = open(list, "107", ReadPdfActivity.class);
        // Back from the reader, the row shows the zip as downloaded.
        shadowOf(list).receiveResult(first, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(list, "107", R.id.material_download_tv).getVisibility());
        assertEquals(FileUtil.getFileNameFromUrl(zipUrl), first.getStringExtra("FileName"));
        File zip = new File(FileUtil.getFilePath(list, FileUtil.getFileName(zipUrl)));
        File page = new File(new JSONArray(first.getStringExtra("imgArray")).getString(1));
        // Marks the cached zip with modified time 1000 and deletes one unzipped page. A second
        // download would change that time, and a second unzip would bring the page back.
        assertTrue(zip.setLastModified(1000));
        assertTrue(page.delete());

        Intent second = open(list, "107", ReadPdfActivity.class);
        // The second open reports the same page list, but the zip keeps its marker time and the
        // deleted page stays gone, so nothing was downloaded or unzipped again.
        assertEquals(first.getStringExtra("imgArray"), second.getStringExtra("imgArray"));
        assertEquals(1000, zip.lastModified());
        assertFalse(page.exists());
    }

    @Test
    public void typeSwitchOpensWebPagesOnlyWithContentAndAddsTokenByQuery() throws Exception {
        MaterialListActivity list = contentList("13900006303");
        // Type 12 with an empty OpenContent and type 4 with only a ContentId must both start
        // nothing, even after the looper drains.
        IntentUtil.openFile(12, new JSONObject().put("Title", "t").put("OpenContent", ""), list);
        IntentUtil.openFile(4, new JSONObject().put("ContentId", "104"), list);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());

        SPUtils.setUserLoggedIn(list, false);
        // With the logged-in flag cleared, a link that already has a query passes through
        // unchanged.
        IntentUtil.openWebLink(new JSONObject().put("Type", 1).put("LinkUrl", "http://h/p?a=1"), list);
        assertEquals("http://h/p?a=1", shadowOf(list).getNextStartedActivity().getStringExtra("LinkUrl"));
        IntentUtil.openWebLink(new JSONObject().put("Type", 1).put("LinkUrl", "http://h/p"), list);
        // A link without a query gets "?Token=" plus the stored token, even though the logged-in
        // flag is off.
        assertEquals("http://h/p?Token=" + SPUtils.getUserInfo(list).optString("Token"),
                shadowOf(list).getNextStartedActivity().getStringExtra("LinkUrl"));
        IntentUtil.openWebLink(new JSONObject().put("Type", 2).put("LinkUrl", "http://h/p"), list);
        // A link entry of Type 2 does not start the web view.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
