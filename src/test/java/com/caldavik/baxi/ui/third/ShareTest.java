/*
 * Exercises ShareCommonActivity against the test server. Opening it loads a share and fills its
 * fields, a channel is picked from a popup list, and the title button sends and records the share.
 * Each send is checked on the server by finding the share's row in the track list. Picker indices
 * 0 to 4 are email, three SDK platforms and the QR code. SDK sends are observed through
 * OnekeyShare.lastShown, which is cleared before each send.
 */
package com.caldavik.baxi.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.ShareCommonActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** J13: ShareCommonActivity loads a share, picks a channel and reports the send. */
public class ShareTest extends AppTestBase {

    /**
     * Opens the screen for one object and waits until the title field is filled, which marks the
     * share load as finished.
     */
    static ShareCommonActivity open(int objectType, String objectId) {
        ShareCommonActivity a = Robolectric.buildActivity(ShareCommonActivity.class,
                new Intent().putExtra("ObjectType", objectType).putExtra("ObjectId", objectId)).setup().get();
        EditText title = a.findViewById(R.id.share_user_title);
        waitFor(() -> title.length() > 0);
        return a;
    }

    /** Opens the channel picker and taps its item at index. */
    static void pick(ShareCommonActivity a, int index) {
        a.findViewById(R.id.share_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a popup window whose content view is a ListView. performItemClick with
        // position and id both equal to index selects that channel.
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ClickUtil lets one send through per second. */
    static void nextClick() throws InterruptedException {
        // A real sleep; 1100 ms is past the one-second window.
        Thread.sleep(1100);
    }

    static JSONObject trackRow(String shareId) throws Exception {
        // Requests up to 100 rows of page 1 with order 1 and returns the row with the given
        // ShareId, or null if the share was never recorded.
        JSONArray items = post("/Api/App/Track/PostList", "Order", "1", "PageIndex", "1", "PageSize", "100")
                .getJSONObject("TrackPageList").getJSONArray("Items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("ShareId").equals(shareId)) return items.getJSONObject(i);
        }
        return null;
    }

    static String message() {
        // Text of the latest dialog if it is a MaterialDialog, otherwise the empty string. The
        // screen reports send results through such dialogs.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString() : "";
    }

    @Test
    public void emailWithoutRecipientIsRefusedThenSendIsRecorded() throws Exception {
        signIn("13900004131");
        ShareCommonActivity a = open(1, "105");
        // The ShareId is read before any send so the recorded row can be matched afterwards.
        String shareId = shareIdOf(a);
        assertEquals("产品照片", ((EditText) a.findViewById(R.id.share_user_title)).getText().toString());

        pick(a, 0);
        assertEquals("Email", ((TextView) a.findViewById(R.id.share_select_tv)).getText().toString());
        nextClick();
        a.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no recipient the send is refused with a prompt, and no row is recorded.
        assertEquals("请完善邮件分享内容", message());
        assertNull(trackRow(shareId));

        ((EditText) a.findViewById(R.id.share_user_name)).setText("client@example.com");
        nextClick();
        a.findViewById(R.id.title_right_btn).performClick();
        // Once a recipient is filled in, the email send goes through. The recorded row carries the
        // channel name, the recipient and the loaded title.
        waitFor(() -> message().equals("邮件发送成功"));
        JSONObject row = trackRow(shareId);
        assertEquals("Email", row.getString("ShareTypeName"));
        assertEquals("client@example.com", row.getString("Recipient"));
        assertEquals("产品照片", row.getString("Title"));
    }

    @Test
    public void eachChannelSendsItsTypeAndSdkPlatform() throws Exception {
        signIn("13900004132");
        ShareCommonActivity a = open(1, "106");
        String shareId = shareIdOf(a);
        String[] names = {"微信好友", "朋友圈", "QQ"};
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (int i = 0; i < 3; i++) {
            // Indices 1 to 3 pick the three SDK channels. Each send must give the SDK its platform
            // name and a URL ending in the share path, and record that channel's name.
            pick(a, i + 1);
            // Cleared before the send so the wait below sees only this send's SDK call.
            OnekeyShare.lastShown = null;
            nextClick();
            a.findViewById(R.id.title_right_btn).performClick();
            waitFor(() -> OnekeyShare.lastShown != null);
            assertEquals(platforms[i], OnekeyShare.lastShown.getPlatform());
            assertTrue(OnekeyShare.lastShown.getUrl().endsWith("/Share/" + shareId));
            assertEquals(names[i], trackRow(shareId).getString("ShareTypeName"));
        }
        // 二维码: no send button; the QR button shows the image and reports Type 5.
        pick(a, 4);
        // The QR channel hides the send button. The QR button instead shows the code image and
        // records the share under its own name.
        assertTrue(!a.findViewById(R.id.title_right_btn).isShown());
        nextClick();
        a.findViewById(R.id.share_code_btn).performClick();
        ImageView code = a.findViewById(R.id.share_code_iv);
        waitFor(() -> code.getDrawable() != null);
        // The row lookup throws checked exceptions, so it is wrapped to fit the waiting condition.
        // The wait ends once the row reports the QR channel name.
        waitFor(() -> {
            try {
                return "二维码".equals(trackRow(shareId).getString("ShareTypeName"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The ShareId of the loaded share, read from the email text the load filled in. */
    static String shareIdOf(ShareCommonActivity a) {
        String text = ((EditText) a.findViewById(R.id.share_email_et)).getText().toString();
        // Returns everything after the last slash of the share link in the email text. With no
        // slash, lastIndexOf gives -1 and the whole text is returned.
        return text.substring(text.lastIndexOf('/') + 1);
    }
}
