/*
 * Checks WebViewActivity loading content pages through Sonic and handling the custom-scheme links
 * those pages embed: title, share, goto and openfile. open builds the activity for a content page,
 * first destroying any earlier one, and extracts the platform WebView and its client. sessionPage
 * recovers the HTML the session served, links collects scheme URLs from it, and follow hands one
 * URL to the client as a navigation would. The fields are set by each open and read by every
 * helper.
 */
package com.caldavik.baxi.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewTest extends AppTestBase {
    /**
     * Replaced on every open and destroyed in close, so at most one WebViewActivity is alive at a
     * time.
     */
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private android.webkit.WebView inner;
    private WebViewClient client;

    private String open(String contentId) {
        String link = server.baseUrl() + "/Areas/Front/Page/Content.html?ContentId=" + contentId;
        close();
        controller = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("LinkUrl", link)).setup();
        activity = controller.get();
        // The com.tencent.smtt WebView wraps a platform WebView as its first child. That inner
        // view's shadow records loads and holds the client.
        inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getChildAt(0);
        client = shadowOf(inner).getWebViewClient();
        return link;
    }

    /** Sonic keeps one live session per link until its activity is destroyed. */
    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /** The page the Sonic session fetched, asked for as the WebView asks for its main frame. */
    private String sessionPage(String link) throws Exception {
        // If the session handed the HTML over through loadDataWithBaseURL with this link as base,
        // that HTML is the page. Otherwise the WebView must have loaded the link itself, and the
        // page is fetched by asking the client to intercept the main-frame request.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(inner).getLastLoadDataWithBaseURL();
        if (loaded != null && link.equals(loaded.baseUrl)) {
            return loaded.data;
        }
        assertEquals(link, shadowOf(inner).getLastLoadedUrl());
        WebResourceResponse[] served = new WebResourceResponse[1];
        // The session may still be fetching, so the intercept is retried until it returns a
        // response. The one-element array lets the lambda keep that response.
        waitFor(() -> (served[0] = client.shouldInterceptRequest(inner, request(link))) != null);
        return new String(served[0].getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The main-frame request the WebView makes for a link. */
    private static WebResourceRequest request(String url) {
        // A fixed main-frame GET with no redirect, no gesture and no headers, which is all
        // shouldInterceptRequest reads here.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    private static List<String> links(String page, String scheme) {
        List<String> found = new ArrayList<>();
        // Matches the scheme, then "://", then everything up to the next quote. This captures
        // whole links from attribute values in either quote style, in page order.
        Matcher m = Pattern.compile(scheme + "://[^\"']+").matcher(page);
        while (m.find()) {
            found.add(m.group());
        }
        return found;
    }

    private boolean follow(String url) {
        // True means the activity handled the scheme itself, and false leaves the URL to the
        // WebView. Draining the looper lets posted UI changes land before the assertions.
        boolean handled = client.shouldOverrideUrlLoading(inner, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private void chooseMenuItem(int id) {
        activity.findViewById(R.id.title_right_img_btn).performClick();
        // The popup exists only after the overflow button is clicked. The item's listener is then
        // invoked directly.
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(id));
    }

    @Test
    public void pageComesThroughSonicAndTitleShareGotoLinksAct() throws Exception {
        String link = open("101");
        String page = sessionPage(link);
        assertTrue(page.contains("品牌的历史与理念。"));

        // The first title link in the page sets the title bar text.
        assertTrue(follow(links(page, "title").get(0)));
        assertEquals("品牌介绍", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());

        View more = activity.findViewById(R.id.title_right_img_btn);
        // The more button stays hidden until a share link arrives.
        assertEquals(View.GONE, more.getVisibility());
        assertTrue(follow(links(page, "share").get(0)));
        assertEquals(View.VISIBLE, more.getVisibility());
        chooseMenuItem(R.id.action_item1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCommonActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("ObjectType", 0));
        assertEquals("101", share.getStringExtra("ObjectId"));
        chooseMenuItem(R.id.action_item2);
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinFeaturListActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("101", join.getStringExtra("ContentId"));

        List<String> gotos = links(page, "goto");
        // The first goto link starts sharing for result 1004, and the second starts the join list
        // for 1003 with the page's ContentId.
        assertTrue(follow(gotos.get(0)));
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareCommonActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1004, started.requestCode);
        assertTrue(follow(gotos.get(1)));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JoinFeaturListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1003, started.requestCode);
        assertEquals("101", started.intent.getStringExtra("ContentId"));

        // Any other link is the WebView's own and clears the share state.
        assertFalse(follow(server.baseUrl() + "/Areas/Front/Page/Help.html"));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void openfileLinksDownloadAndOpenTheirReader() throws Exception {
        String page = sessionPage(open("101"));
        List<String> files = links(page, "openfile");
        assertTrue(follow(files.get(0)));
        // openfile downloads in the background, so this waits for the reader intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadPictureActivity.class.getName(), picture.getComponent().getClassName());
        String path = new JSONArray(picture.getStringExtra("datas")).getJSONObject(0).getString("FileUrl");
        assertTrue(path.endsWith(".png") && new File(path).isFile());
        // The gallery is told about the very file just saved.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(path, scan.getData().getPath());

        assertTrue(follow(files.get(1)));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent document = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadFileActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("技术说明", document.getStringExtra("Title"));
        assertTrue(new File(document.getStringExtra("FlieUrl")).isFile());

        // Opening 103 destroys the activity for 101. The first openfile link on page 103 is a
        // video.
        String video = links(sessionPage(open("103")), "openfile").get(0);
        assertTrue(follow(video));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadVideoActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("FlieUrl").endsWith(".mp4"));
    }

    @Test
    public void schemeLinksAreDecodedAndOnlyAShareOfType1ShowsTheMenu() throws Exception {
        open("102");
        View more = activity.findViewById(R.id.title_right_img_btn);
        // Plain (not encoded) JSON after the prefix is read too.
        assertTrue(follow("title://{\"Title\":\"产品 系列\"}"));
        assertEquals("产品 系列", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        // A payload that is not JSON is swallowed and changes nothing.
        assertTrue(follow("title://not-json"));
        assertEquals("产品 系列", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());

        // The payload is percent-encoded JSON, which is decoded before parsing. The menu then
        // shares the ObjectType and ObjectId checked below.
        assertTrue(follow("share://%7B%22Type%22%3A1%2C%22ObjectType%22%3A2%2C%22ObjectId%22%3A%22c9%22%2C%22ContentId%22%3A%22102%22%7D"));
        assertEquals(View.VISIBLE, more.getVisibility());
        chooseMenuItem(R.id.action_item1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, share.getIntExtra("ObjectType", 0));
        assertEquals("c9", share.getStringExtra("ObjectId"));
        // A share of another Type hides the menu and forgets the object.
        assertTrue(follow("share://{\"Type\":0,\"ObjectId\":\"c9\"}"));
        assertEquals(View.GONE, more.getVisibility());
        chooseMenuItem(R.id.action_item1);
        share = shadowOf(activity).getNextStartedActivity();
        // After a share of another Type, the share intent falls back to ObjectType -1 and carries
        // no ObjectId.
        assertEquals(-1, share.getIntExtra("ObjectType", 0));
        assertNull(share.getStringExtra("ObjectId"));

        // openfile without a Url downloads and opens nothing.
        assertTrue(follow("openfile://{\"ModuleType\":5,\"Url\":\"\"}"));
        // The sleep and the idle give any background download time to start an activity, so the
        // null check is meaningful.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
