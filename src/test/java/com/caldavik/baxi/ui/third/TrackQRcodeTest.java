/*
 * Checks that TrackQRcodeActivity shows the QR image from the share's QRCodeUrl and that its save
 * button writes the image to a file and announces it with a media-scanner broadcast. A second save
 * reuses the existing file, so only a new toast and broadcast follow.
 */
package com.caldavik.baxi.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J16: the QR code screen shows the code and saves it to the gallery once. */
public class TrackQRcodeTest extends AppTestBase {

    @Test
    public void showsCodeAndSavesItOnce() throws Exception {
        signIn("13900004161");
        String id = TrackingTabTest.share("105", "甲");
        // The image URL comes from the share's details on the server.
        String picUrl = post("/Api/App/Track/PostDetail", "ShareId", id).getString("QRCodeUrl");
        TrackQRcodeActivity q = Robolectric.buildActivity(TrackQRcodeActivity.class,
                new Intent().putExtra("title", "甲").putExtra("picUrl", picUrl)).setup().get();
        assertEquals("甲", ((TextView) q.findViewById(R.id.title_txt)).getText().toString());
        ImageView code = q.findViewById(R.id.track_qrcode_iv);
        // Waits specifically for a TransitionDrawable, not for any drawable.
        waitFor(() -> code.getDrawable() instanceof TransitionDrawable);

        q.findViewById(R.id.track_qrcode_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Intent> sent = shadowOf(q.getApplication()).getBroadcastIntents();
        // The last broadcast is the scan request, and its data URI path is the saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.length() > 0);

        // Saved already: the second save answers at once from the file, without downloading.
        ShadowToast.reset();
        // The broadcast count and modification time are taken before the second save. Afterwards
        // the count must grow by exactly one and the time must stay the same, so the file was not
        // rewritten.
        int scans = sent.size();
        long modified = saved.lastModified();
        q.findViewById(R.id.track_qrcode_btn).performClick();
        // No wait here: the toast must already be shown when the click returns.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(scans + 1, shadowOf(q.getApplication()).getBroadcastIntents().size());
        assertEquals(modified, saved.lastModified());
    }
}
