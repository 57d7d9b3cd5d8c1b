/*
 * Covers the first-run path: application setup, the agreement dialog on WelcomeActivity, the guide
 * pager in BootPageActivity, and the hand-off to LoginActivity. Accepting stores the agreement
 * flag and opens the guide after a delay. Finishing the guide stores the current version name, so
 * later starts skip straight to login. A notification payload given to WelcomeActivity is carried
 * on as the "content" extra at each step. Delays are checked by advancing the main looper with
 * idleFor, never by real waiting.
 */
package com.caldavik.baxi.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.DeviceUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.sonic.sdk.SonicEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void appStartSetsUpSdksAndShowsAgreementOnFirstRun() {
        // The application under test must be the app's BaseApp, and its setup must leave the Sonic
        // engine's getInstance allowed.
        assertTrue(context() instanceof BaseApp);
        assertTrue(SonicEngine.isGetInstanceAllowed());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The agreement is a dialog hosting a web view. The welcome screen stays open behind it
        // until the user answers.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.webview));
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void agreeStoresAcceptanceAndOpensGuideAfterTheDelay() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("tag.tpush.NOTIFIC", new XGPushClickedResult(0, "{\"Type\":1}"))).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_action).performClick();
        assertTrue(SPUtils.isAgreementAccepted(context()));
        // Nothing starts right after agreeing. The guide opens only once 300 ms of looper time has
        // passed.
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BootPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"Type\":1}", next.getStringExtra("content"));
        // Accepted: no dialog the next time.
        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeFinishesAndStoresNothing() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Declining finishes the welcome screen and leaves the acceptance flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_action).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SPUtils.isAgreementAccepted(context()));
    }

    @Test
    public void guideIsSkippedOnceItsVersionIsStored() {
        SPUtils.setAgreementAccepted(context(), true);
        SPUtils.setGuideVersion(context(), DeviceUtil.getVersionName(context()));
        // Both flags set and no signIn call: after 1100 ms the welcome screen opens LoginActivity,
        // not the guide.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastGuidePageStoresVersionAndOpensLoginWithContent() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class, new Intent().putExtra("content", "{\"Type\":3}")).setup().get();
        androidx.viewpager.widget.ViewPager pager = boot.findViewById(R.id.pager);
        // The guide has four pages, indices 0 to 3, and only the last shows the start button.
        assertEquals(4, pager.getAdapter().getCount());
        startButton(boot).performClick();
        // The version is stored on the click itself, before the delayed start of LoginActivity.
        assertEquals(DeviceUtil.getVersionName(context()), SPUtils.getGuideVersion(context()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"Type\":3}", next.getStringExtra("content"));
    }

    @Test
    public void recreatedGuideKeepsItsLastPageAndClosingItStopsTheDelayedStart() {
        ActivityController<BootPageActivity> c = Robolectric.buildActivity(BootPageActivity.class).setup();
        // The first call moves the pager to its last page before recreation. After recreation the
        // button is looked up again and must be found among the restored fragments.
        startButton(c.get());
        c.recreate();
        BootPageActivity boot = c.get();
        android.view.View button = startButton(boot);
        assertNotNull(button);
        button.performClick();
        // The click queues the delayed start and the activity is then destroyed. Recorded starts
        // are cleared first, so any intent seen after the idle could only come from that delayed
        // start.
        c.pause().stop().destroy();
        shadowOf(boot).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(null, shadowOf(boot).getNextStartedActivity());
    }

    /** Shows the last guide page and returns its start button, the only one shown. */
    private static android.view.View startButton(BootPageActivity boot) {
        ((androidx.viewpager.widget.ViewPager) boot.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Idling lets the pager attach the last page's fragment view before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View button = null;
        // Scans every attached fragment and keeps the last one whose boot_btn is visible. Returns
        // null if none shows it, which the recreate test asserts against.
        for (androidx.fragment.app.Fragment f : boot.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.boot_btn).getVisibility() == android.view.View.VISIBLE) {
                button = f.getView().findViewById(R.id.boot_btn);
            }
        }
        return button;
    }
}
