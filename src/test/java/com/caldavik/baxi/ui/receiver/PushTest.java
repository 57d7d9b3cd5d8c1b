/*
 * Drives MainActivity and WelcomeActivity under Robolectric to follow a push payload from start to
 * screen. The registration token is stored at start. A clicked-notification broadcast starts
 * WelcomeActivity, which passes the custom content on to MainActivity as the "content" extra, and
 * MainActivity routes by the JSON "Type" field. Started intents are read from Robolectric shadows
 * instead of launching each screen, and the main looper is idled or advanced so posted and delayed
 * work runs.
 */
package com.caldavik.baxi.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.five.NewsListActivity;
import com.caldavik.baxi.ui.start.WelcomeActivity;
import com.caldavik.baxi.utils.DeviceUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.FragmentTabHost;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class PushTest extends AppTestBase {

    /**
     * Builds a fully set-up MainActivity whose launch intent carries the given payload under
     * "content", the extra the welcome screen forwards.
     */
    private static MainActivity main(String content) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("content", content)).setup().get();
    }

    /** The next started screen, passing over the permission request MainActivity makes on start. */
    private static String started(MainActivity main) {
        // Takes started intents off the queue and skips any without an explicit component. Returns
        // null once the queue is empty.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) return i.getComponent().getClassName();
        }
        return null;
    }

    @Test
    public void registrationTokenIsStored() {
        // Flushes pending main-looper work so whatever the start posted has run before the stored
        // channel id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPUtils.getPushChannelId(context()).isEmpty());
    }

    @Test
    public void clickedNotificationCarriesContentThroughWelcomeToMain() throws Exception {
        signIn("13700000027");
        // With the agreement accepted and the guide version equal to the running version, the
        // welcome screen shows neither the dialog nor the guide. Being signed in, it goes on to
        // MainActivity.
        SPUtils.setAgreementAccepted(context(), true);
        SPUtils.setGuideVersion(context(), DeviceUtil.getVersionName(context()));
        // The broadcast is restricted to this package. Its custom content is the JSON that must
        // survive every hop unchanged.
        context().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED)
                .setPackage(context().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"Type\":3}"));
        shadowOf(Looper.getMainLooper()).idle();
        // This intent is taken from the application's shadow, not from an activity's.
        Intent welcomeIntent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // 1100 ms of simulated time passes the welcome screen's delay, the same wait StartTest
        // uses before login opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertEquals("{\"Type\":3}", mainIntent.getStringExtra("content"));
    }

    @Test
    public void contentReachesTheRunningMain() throws Exception {
        signIn("13700000029");
        ActivityInfo info = context().getPackageManager().getActivityInfo(new ComponentName(context(), MainActivity.class), 0);
        // MainActivity must be singleTask in the manifest, so a later notification reaches the
        // running instance through onNewIntent and does not create a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        // The payload arrives through newIntent on an already set-up controller. Type 3 must then
        // select tab index 2 there as well.
        running.newIntent(new Intent().putExtra("content", "{\"Type\":3}"));
        assertEquals(2, ((FragmentTabHost) running.get().findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void contentRoutesByType() throws Exception {
        signIn("13700000028");
        // Type 3 and Type 1 select tabs 2 and 0. Type 2 starts NewsListActivity, or LoginActivity
        // once the user is marked logged out.
        assertEquals(2, ((FragmentTabHost) main("{\"Type\":3}").findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(0, ((FragmentTabHost) main("{\"Type\":1}").findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(NewsListActivity.class.getName(), started(main("{\"Type\":2}")));
        SPUtils.setUserLoggedIn(context(), false);
        assertEquals("com.caldavik.baxi.ui.login.LoginActivity", started(main("{\"Type\":2}")));
    }
}
