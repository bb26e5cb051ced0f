/*
 * Checks SMS-code login on ActivityLogin against the server's stored codes and users. A good code
 * stores the login status and token in SharePreferenceLogin and shows the masked phone on 我的. A
 * missing or wrong code leaves the user logged out. The code is read back from server.store after
 * tapping the get-code view, so that request must finish first.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in by SMS code, as a user reaches it from 我的. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginFromMyselfShowsTheMaskedPhone() {
        ActivityController<ActivityMain> main = startMain();
        main.get().findViewById(R.id.tv_tab_myself).performClick();
        main.get().findViewById(R.id.tv_phone).performClick();
        ActivityController<ActivityLogin> login = next(main.get(), ActivityLogin.class);
        // The main screen is paused and stopped while the login screen is in front, then restarted
        // after, so it redraws 我的 with the new login.
        main.pause().stop();
        String phone = "13912345678";
        ((TextView) login.get().findViewById(R.id.et_phone)).setText(phone);
        login.get().findViewById(R.id.tv_getcode).performClick();
        // Waits both for the code to exist and for the loading view to go, so the form is free to
        // type in.
        waitFor("the SMS code", () -> server.store.smsCode(phone) != null && !loadingShown());
        ((TextView) login.get().findViewById(R.id.et_code)).setText(server.store.smsCode(phone));
        login.get().findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> login.get().isFinishing());
        main.restart().start().resume();
        SharePreferenceLogin prefs = new SharePreferenceLogin(context());
        assertTrue(prefs.getLoginStatus());
        // The stored token must be the one the server issued to this phone.
        assertEquals(server.store.users.get(phone).token, prefs.getToken());
        // Keeps the first three and last four digits: 13912345678 becomes 139****5678.
        assertEquals("139****5678", ((TextView) main.get().findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndAnEmptyCodeIsNotSent() {
        startMain();
        ActivityLogin login = open(ActivityLogin.class, new Intent()).get();
        String phone = "13912340000";
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        // Tapping login before any code is typed only shows a toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_code_tips), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_getcode).performClick();
        waitFor("the SMS code", () -> server.store.smsCode(phone) != null && !loadingShown());
        // Picks a code sure to differ from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        String wrong = server.store.smsCode(phone).equals("000000") ? "111111" : "000000";
        ((TextView) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> String.valueOf(dialogText()).contains("验证码错误"));
        assertFalse(new SharePreferenceLogin(context()).getLoginStatus());
        // No screen is started after the refusal.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
