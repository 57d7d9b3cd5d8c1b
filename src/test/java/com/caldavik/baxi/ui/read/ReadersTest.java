/*
 * Opens each reader directly with an intent that names a local file. The picture reader is checked
 * for its counter, paging and back button, the video reader for the player's source and back
 * button, and the document reader for its title and TbsReaderView. localCopy puts a fixture from
 * stubs/files into the app's files directory, replacing any earlier copy, and returns the path.
 */
package com.caldavik.baxi.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.tencent.smtt.sdk.TbsReaderView;

import cn.jzvd.JzvdStd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ReadersTest extends AppTestBase {

    private static String localCopy(String name) throws Exception {
        File file = new File(context().getFilesDir(), name);
        Files.copy(new File("stubs/files/" + name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file.getPath();
    }

    @Test
    public void pictureReaderShowsLocalImagesWithACounter() throws Exception {
        String photo = localCopy("photo.png");
        // Two images are passed, so the counter is shown; a single image would hide it.
        JSONArray datas = new JSONArray().put(new JSONObject().put("FileUrl", photo)).put(new JSONObject().put("FileUrl", localCopy("cover.png")));
        ReadPictureActivity reader = Robolectric.buildActivity(ReadPictureActivity.class, new Intent().putExtra("datas", datas.toString())).setup().get();
        ViewPager pager = reader.findViewById(R.id.photo_view_pager);
        TextView count = reader.findViewById(R.id.photo_count_txt);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The counter shows the one-based position over the total, so moving to item 1 changes it
        // to "2 / 2".
        assertEquals("1 / 2", count.getText().toString());
        // A drawable on the first page shows the local image was decoded.
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 2", count.getText().toString());
        reader.findViewById(R.id.title_return_btn).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void videoReaderSetsUpThePlayerWithTheFile() throws Exception {
        String video = localCopy("video.mp4");
        ReadVideoActivity reader = Robolectric.buildActivity(ReadVideoActivity.class, new Intent().putExtra("FlieUrl", video)).setup().get();
        JzvdStd player = reader.findViewById(R.id.videoplayer);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // The player's back button finishes the reader.
        player.backButton.performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void fileReaderOpensTheDocumentInTheReaderView() throws Exception {
        String doc = localCopy("doc.docx");
        ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class, new Intent().putExtra("FlieUrl", doc).putExtra("Title", "技术说明")).setup().get();
        assertEquals("技术说明", ((TextView) reader.findViewById(R.id.title_txt)).getText().toString());
        // The reader view is added as the first child of readview_layout.
        TbsReaderView view = (TbsReaderView) ((ViewGroup) reader.findViewById(R.id.readview_layout)).getChildAt(0);
        // The first child of that view is a TextView that holds the document's file name.
        assertEquals("doc.docx", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
