/*
 * Checks how the app reacts to three server reply codes, each provoked by changing the fake
 * server's state before ActivityMypurse is opened: a token the server never issued, a raised city
 * parameter version and a raised minimum version. Each test waits for the matching dialog text,
 * clicks its button, then reads the outcome from preferences, the next started activities or the
 * activity's finishing state.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMypurse;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceParam;

import org.junit.Test;

/** ParentActivity.checkAllUpadate's branches, as the server's shared rules give them. */
public class ReplyChainTest extends AppTestBase {

    @Test
    public void code12LogsOutAndOpensMainThenLogin() {
        startMain();
        String phone = login();
        SharePreferenceLogin prefs = new SharePreferenceLogin(context());
        // Keeps the phone and uid but replaces the token, so the purse screen's request is refused
        // as not logged in.
        prefs.saveLogin(phone, prefs.getUid(), "a token the server never gave");
        ActivityMypurse purse = open(ActivityMypurse.class, new Intent()).get();
        waitFor("the not-logged-in dialog", () -> String.valueOf(dialogText()).contains("登录已失效"));
        clickDialog("确定");
        assertFalse(prefs.getLoginStatus());
        // most recent first: Login was opened over Main
        assertEquals(ActivityLogin.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActivityMain.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void code15ClearsTheParametersAndReopensMain() {
        startMain();
        login();
        JsonObject config = server.store.cityParams.get("02757131").getAsJsonObject("cityQrParamConfig");
        // The store's parameters for city 02757131 move to version 4, away from the 3 the app
        // loaded at start.
        config.addProperty("paramVersion", "4");
        ActivityMypurse purse = open(ActivityMypurse.class, new Intent()).get();
        waitFor("the reload dialog", () -> String.valueOf(dialogText()).contains("城市参数已更新"));
        clickDialog("确定");
        assertFalse(new SharePreferenceParam(context()).getParamStatus());
        assertEquals(ActivityMain.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void code14ForcesTheUpdateAndItsCancelLeaves() {
        startMain();
        login();
        // The minimum version is raised so the installed app counts as too old.
        server.store.minVersion = 2;
        ActivityMypurse purse = open(ActivityMypurse.class, new Intent()).get();
        waitFor("the forced update", () -> String.valueOf(dialogText()).contains("当前版本过低"));
        clickDialog("取消");
        assertTrue(purse.isFinishing());
    }
}
