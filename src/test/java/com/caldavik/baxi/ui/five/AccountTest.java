/*
 * Checks the account tab of MainActivity: user details and switches loaded from the backend,
 * switch clicks storing state 1 or 2, cache clearing, the help and about pages, and logout. Each
 * test first signs in with its own number. openAccount builds a fresh MainActivity and waits until
 * the detail rows are filled. detail posts straight to the server to read back what the app
 * stored.
 */
package com.caldavik.baxi.ui.five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.FragmentTabHost;
import com.caldavik.baxi.view.progress.CustomProgress;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicRuntime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

public class AccountTest extends AppTestBase {

    /**
     * Last MainActivity built, used to read started intents and finishing state.
     */
    private MainActivity main;

    /** Opens the main screen on the account tab and waits for the user detail to show. */
    private View openAccount() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab host's fragments are found by their tab tag.
        View root = main.getSupportFragmentManager().findFragmentByTag("账号").getView();
        // Detail rows are added only once the answer reaches the main looper, so a non-empty
        // layout means loading is done.
        waitFor(() -> ((ViewGroup) root.findViewById(R.id.five_item45_layout)).getChildCount() > 0);
        return root;
    }

    private static long progressShown() {
        // Counts the CustomProgress dialogs shown so far, so a test can tell whether a request
        // showed another one.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomProgress).count();
    }

    private static void waitForProgressHidden() {
        // Looks only at the most recently shown dialog, which is expected to be the progress
        // dialog of the last request.
        waitFor(() -> !ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1).isShowing());
    }

    private static MaterialDialog confirm(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Matching the content text checks that the dialog under test is the one the click opened.
        assertEquals(text, dialog.getContentView().getText().toString());
        return dialog;
    }

    private static int detail(String key) {
        try {
            // Any exception is rethrown unchecked so detail can be called inside waitFor lambdas.
            return post("/Api/App/User/PostDetail").optInt(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void accountTabShowsDetailAndToggleHoldsOnReload() throws Exception {
        signIn("13900000401");
        View root = openAccount();
        assertEquals("用户0401", ((TextView) root.findViewById(R.id.five_item1_txt)).getText().toString());
        ViewGroup rows = root.findViewById(R.id.five_item45_layout);
        assertEquals(3, rows.getChildCount());
        assertEquals("手机号：13900000401", ((TextView) rows.getChildAt(0).findViewById(R.id.five_item_txt)).getText().toString());
        CompoundButton ccMail = root.findViewById(R.id.five_checkbox1);
        assertFalse(ccMail.isChecked());
        assertTrue(((CompoundButton) root.findViewById(R.id.five_checkbox2)).isChecked());

        ccMail.performClick();
        // The click stores 2, which shows the switch as checked.
        waitFor(() -> detail("HasCCMail") == 2);
        // Waits for the request's progress dialog to close before rebuilding the screen, so the
        // reload reads the stored value.
        waitForProgressHidden();
        // A new activity loads the detail again, showing the switch kept its new state.
        root = openAccount();
        assertTrue(((CompoundButton) root.findViewById(R.id.five_checkbox1)).isChecked());
    }

    @Test
    public void switchesShowStoredStateWithoutFiringAndMapCheckedToTwo() throws Exception {
        signIn("13900000402");
        // As the asserts below show, type 1 drives the first switch and type 2 the second. State 2
        // shows a switch as checked and state 1 as unchecked.
        post("/Api/App/User/PostUpdateState", "Type", "1", "State", "2");
        post("/Api/App/User/PostUpdateState", "Type", "2", "State", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up loading dialog must close first, so the later count starts from a quiet
        // screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        long before = progressShown();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getSupportFragmentManager().findFragmentByTag("账号").getView();
        waitFor(() -> ((ViewGroup) root.findViewById(R.id.five_item45_layout)).getChildCount() > 0);
        // The extra idle gives any update request the switches might trigger time to show its
        // dialog before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the tab's own loading dialog: setting the switches sent no updateStateUrl.
        assertEquals(before + 1, progressShown());
        CompoundButton ccMail = root.findViewById(R.id.five_checkbox1);
        CompoundButton shareTrack = root.findViewById(R.id.five_checkbox2);
        assertTrue(ccMail.isChecked());
        assertFalse(shareTrack.isChecked());

        ccMail.performClick();
        // Unchecking stores 1.
        waitFor(() -> detail("HasCCMail") == 1);
        shareTrack.performClick();
        waitFor(() -> detail("HasShareTrack") == 2);
        // Changing the second switch leaves the first one's stored value alone.
        assertEquals(1, detail("HasCCMail"));
    }

    @Test
    public void clearCacheAsksThenClearsSonicAndFileCache() throws Exception {
        signIn("13900000403");
        View root = openAccount();
        // The engine is made once per process and keeps the runtime of the first application.
        Field runtime = SonicEngine.class.getDeclaredField("runtime");
        runtime.setAccessible(true);
        File sonic = new File(((SonicRuntime) runtime.get(SonicEngine.getInstance())).getSonicCacheDir(), "page.html");
        File file = new File(FileUtil.getCacheDir(), "doc.pdf");
        // The non-short-circuit | runs both calls, and the assert needs at least one of them to
        // report a change.
        assertTrue(sonic.getParentFile().mkdirs() | sonic.createNewFile());
        assertTrue(file.getParentFile().mkdirs() | file.createNewFile());
        root.findViewById(R.id.five_item9_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = confirm("是否清除本地缓存?");
        // Nothing is deleted until the dialog is confirmed.
        assertTrue(sonic.exists() && file.exists());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion is done within the click itself, since the check follows with no wait.
        assertFalse(sonic.exists());
        assertFalse(file.exists());
    }

    @Test
    public void helpAndAboutOpenTheirPages() throws Exception {
        signIn("13900000404");
        View root = openAccount();
        root.findViewById(R.id.five_item10_layout).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("Title"));
        // startsWith allows for query parameters added after the page address.
        assertTrue(help.getStringExtra("LinkUrl").startsWith(server.baseUrl() + "/Areas/Front/Page/Help.html"));
        root.findViewById(R.id.five_item11_layout).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals("关于", about.getStringExtra("Title"));
        assertTrue(about.getStringExtra("LinkUrl").startsWith(server.baseUrl() + "/Areas/Front/Page/About.html"));
    }

    @Test
    public void logoutAsksEndsTheTokenAndReturnsToLogin() throws Exception {
        signIn("13900000405");
        View root = openAccount();
        root.findViewById(R.id.five_item12_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm("您是否确定退出登录?").getActionButton(DialogAction.POSITIVE).performClick();
        // Finishing is awaited with waitFor rather than a single idle, since the logout goes
        // through the network before the screen closes.
        waitFor(() -> main.isFinishing());
        assertFalse(SPUtils.isUserLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token the app still holds is no longer accepted.
        assertEquals(-900, detail("ResultCode"));
    }
}
