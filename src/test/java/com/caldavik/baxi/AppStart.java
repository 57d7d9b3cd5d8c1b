/*
 * Drives the app from launch to the main screen under Robolectric. It builds the launcher
 * activity, accepts the agreement dialog, then uses follow to start each activity the previous one
 * asked for. Along the way it pages through the boot screen, signs in with the SMS code the test
 * backend records, and visits five main tabs. save renders each screen to a 1080 by 1920 PNG with
 * a running two-digit prefix, so the files sort in the order they were visited.
 */
package com.caldavik.baxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldavik.baxi.ui.start.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start command (see README; not part of the test suite): launches the launcher
 * activity against the backend stand-in, follows each screen it opens, signs in with the code the
 * stand-in issues, and saves a screenshot of every screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Running screenshot counter, incremented before use so the first file is numbered 01.
     */
    private int shot;

    private void save(String name, View view) throws Exception {
        // Advances the main looper half a second so queued and delayed main-thread work runs
        // before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the third save, named LoginActivity, writes 03-LoginActivity.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + String.format("%02d-%s.png", shot, name));
    }

    private Activity follow(Activity from) throws Exception {
        // Advances the main looper 1.5 s so navigation posted with a delay has fired before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        // The class comes from the intent's component, and the same intent is passed on so its
        // extras reach the new activity.
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void run() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        save("WelcomeActivity", welcome.getWindow().getDecorView());
        save("AgreementDialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_action).performClick();
        Activity boot = follow(welcome);
        androidx.viewpager.widget.ViewPager pager = boot.findViewById(R.id.pager);
        pager.setCurrentItem(3, false);
        save("BootPageActivity-last", boot.getWindow().getDecorView());
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) boot).getSupportFragmentManager().getFragments()) {
            View button = f.getView() == null ? null : f.getView().findViewById(R.id.boot_btn);
            // Only a visible boot button is clicked, so hidden buttons on other pages are skipped.
            if (button != null && button.getVisibility() == View.VISIBLE) button.performClick();
        }
        Activity login = follow(boot);
        String mobile = "13900000000";
        ((TextView) login.findViewById(R.id.login_phone)).setText(mobile);
        login.findViewById(R.id.login_code_btn).performClick();
        // The code is issued on a network thread. waitFor keeps idling the main looper until the
        // server has recorded a code for this number.
        waitFor(() -> server.smsCode(mobile) != null);
        ((TextView) login.findViewById(R.id.login_code_txt)).setText(server.smsCode(mobile));
        save("LoginActivity-filled", login.getWindow().getDecorView());
        login.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the activity, which marks the point to look for the next
        // screen.
        waitFor(login::isFinishing);
        Activity main = follow(login);
        android.widget.TabHost tabs = main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            // Two seconds per tab lets posted and delayed main-thread work run before the shot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            save("MainActivity-tab" + i, main.getWindow().getDecorView());
        }
    }
}
