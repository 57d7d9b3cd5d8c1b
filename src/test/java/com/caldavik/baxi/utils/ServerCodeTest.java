/*
 * Drives HttpUtil.post to the user-detail URL from a LoginActivity under Robolectric and checks
 * how each kind of server answer reaches the app. A normal answer goes to onJsonResult with no
 * dialog. An expired sign-in and a newer version each show a MaterialDialog instead. request() is
 * the common step: it clears the shadow dialog record, sends the post, and waits until a JSON
 * result or a dialog appears. The update test also plays the DownloadManager's part by hand so the
 * app's progress dialog, completion receiver and install intent can be checked.
 */
package com.caldavik.baxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.down.UpdataBroadcastReceiver;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** HttpUtil's ResultCode branches against the stand-in: success, expired sign-in, optional and forced update. */
public class ServerCodeTest extends AppTestBase {
    /**
     * Fills from onJsonResult. JUnit 4 makes a new test instance for each test method, so this
     * list and raw start empty in every test.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final List<Object> raw = new ArrayList<>();

    private MaterialDialog request(LoginActivity host) {
        // Without this reset, a dialog left from an earlier request in the same test, such as the
        // optional update prompt, would end the wait at once and be returned again.
        ShadowDialog.reset();
        HttpUtil.getInstance().post(host, "test", Config.URL.userDetailUrl, null, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject result) {
                results.add(result);
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onError(Object result, int requestCode) {
                raw.add(result);
            }
        });
        // Either outcome ends the wait, so a null return means the answer reached onJsonResult
        // without any dialog being shown.
        waitFor(() -> !results.isEmpty() || ShadowDialog.getLatestDialog() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void successReachesTheScreenWithoutDialog() throws Exception {
        signIn("13700000020");
        // A successful answer must show no dialog, and its ResultCode must be positive.
        assertNull(request(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        assertTrue(results.get(0).getInt("ResultCode") > 0);
    }

    @Test
    public void expiredSignInOffersLoginAndReturnsToIt() throws Exception {
        signIn("13700000025");
        // The app still holds the token from signIn, and the request below expects the
        // sign-in-expired dialog.
        post("/Api/App/User/PostLogout");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MaterialDialog dialog = request(host);
        assertEquals("立即登录", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        // When the session has expired, the app shows only the dialog and does not pass the JSON
        // on to the screen.
        assertTrue(results.isEmpty());
        // Accepting the dialog must finish the current screen, clear the saved login, and start
        // LoginActivity again.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(host.isFinishing());
        assertFalse(SPUtils.isUserLoggedIn(host));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updatesAreOfferedOptionalOrForcedAndDownloaded() throws Exception {
        signIn("13700000026");
        try {
            server.setLatestVersion("9.0.0", false);
            LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
            MaterialDialog optional = request(host);
            assertEquals("取消", optional.getActionButton(DialogAction.NEGATIVE).getText().toString());
            assertEquals("立即更新", optional.getActionButton(DialogAction.POSITIVE).getText().toString());

            // The same host is reused. request() resets the dialog record, so the forced prompt it
            // returns is a new dialog and not the optional one.
            server.setLatestVersion("9.0.0", true);
            MaterialDialog forced = request(host);
            // A forced update hides the negative button, so the user cannot dismiss the prompt.
            assertEquals(android.view.View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
            // Resetting here means the latest dialog after the click is the progress dialog that
            // the click opens.
            ShadowDialog.reset();
            forced.getActionButton(DialogAction.POSITIVE).performClick();
            MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            // The system's download service, which Robolectric does not run: fetch, report, broadcast.
            long id = SPUtils.getDownloadId(host);
            // The id saved by the app in SPUtils is used to find the request it queued with the
            // shadow DownloadManager.
            ShadowDownloadManager.ShadowRequest download = shadowOf(
                    shadowOf((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
            byte[] apk;
            // The real bytes are fetched from the queued URI, so the destination file holds
            // exactly what the install step will point to.
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                apk = in.readAllBytes();
            }
            File file = new File(download.getDestination().getPath());
            Files.write(file.toPath(), apk);
            download.setTotalSize(apk.length);
            // Reporting half of the bytes (for example, 5000 of 10000) and then running one second
            // of main-looper time lets any delayed progress check run. The dialog must then show a
            // non-zero value and still be open.
            download.setBytesSoFar(apk.length / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(progress.getCurrentProgress() > 0 && progress.isShowing());
            download.setBytesSoFar(apk.length);
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The extra carries the same id, so the app's receiver can tell that this completion
            // belongs to its own download.
            Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
            // This guards that a receiver is registered, so the broadcast below actually reaches
            // app code.
            assertTrue(shadowOf(host.getApplication()).hasReceiverForIntent(complete));
            host.sendBroadcast(complete);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(progress.isShowing());
            assertEquals(file, UpdataBroadcastReceiver.getDownloadedApkFile(host));
            Intent install = shadowOf(host.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // This clears the version setting even if an assertion fails, so later requests to the
            // same server are not shown an update prompt.
            server.setLatestVersion(null, false);
        }
    }
}
