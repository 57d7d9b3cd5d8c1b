/*
 * Covers the login screen: mobile-number validation, asking for an SMS code and the resend
 * countdown, logging in with a code, and the privacy link. open builds LoginActivity with a
 * content extra of {"Type":2}, which a successful login must pass on to MainActivity. The tests
 * read issued codes back from the test server through server.smsCode, and dialogText reads the
 * message of the newest dialog.
 */
package com.caldavik.baxi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    private static String dialogText() {
        // The cast assumes the newest dialog is a MaterialDialog. Any other dialog type makes this
        // throw ClassCastException.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("content", "{\"Type\":2}")).setup().get();
    }

    @Test
    public void phoneCheckAcceptsMainlandMobilesOnly() {
        // Eleven digits starting with 13 or 19 pass. A 12 prefix, ten digits, or digits split by
        // spaces fail.
        assertTrue(CommonUtil.isMobileNumber("13812345678"));
        assertTrue(CommonUtil.isMobileNumber("19912345678"));
        assertFalse(CommonUtil.isMobileNumber("12812345678"));
        assertFalse(CommonUtil.isMobileNumber("1381234567"));
        assertFalse(CommonUtil.isMobileNumber("138 1234 5678"));
    }

    @Test
    public void invalidNumberIsRefusedAndValidOneGetsCodeAndCountdown() {
        LoginActivity login = open();
        TextView phone = login.findViewById(R.id.login_phone);
        TextView send = login.findViewById(R.id.login_code_btn);
        phone.setText("1234");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A bad number is refused with a dialog before any request is made, so the server holds no
        // code for it.
        assertEquals("请输入您的手机号", dialogText());
        assertNull(server.smsCode("1234"));

        phone.setText("13800000001");
        send.performClick();
        // The countdown label starts at 60 seconds once the code request succeeds.
        waitFor(() -> send.getText().toString().equals("60s后重新发送"));
        assertNotNull(server.smsCode("13800000001"));
        // One second of looper time takes the label down by one. A further 60 seconds takes it
        // past zero, and the label resets to the plain resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新发送", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
    }

    @Test
    public void codeLogsInStoresSessionAndOpensMainWithContent() throws Exception {
        LoginActivity login = open();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000002");
        login.findViewById(R.id.login_code_btn).performClick();
        waitFor(() -> server.smsCode("13800000002") != null);
        ((TextView) login.findViewById(R.id.login_code_txt)).setText("000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        ShadowDialog.reset();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // A rejected code shows a non-empty dialog, keeps the activity open and saves no login.
        assertFalse(dialogText().isEmpty());
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.isUserLoggedIn(login));

        ((TextView) login.findViewById(R.id.login_code_txt)).setText(server.smsCode("13800000002"));
        Thread.sleep(1000); // ClickUtil lets one click through per second
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // A successful login saves the logged-in flag, the phone number and a non-empty token,
        // then starts MainActivity with the unchanged content extra and finishes.
        assertTrue(SPUtils.isUserLoggedIn(login));
        assertEquals("13800000002", SPUtils.getUserPhone(login));
        assertFalse(SPUtils.getUserInfo(login).optString("Token").isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"Type\":2}", next.getStringExtra("content"));
    }

    @Test
    public void privacyLinkOpensWebView() {
        LoginActivity login = open();
        login.findViewById(R.id.privacy_txt).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The check uses startsWith so the privacy link may carry extra query parameters after the
        // page path.
        assertTrue(next.getStringExtra("LinkUrl").startsWith(server.baseUrl() + "/Areas/Front/Page/Privacy.html"));
    }
}
