/*
 * Covers the screens reached from the 我的 tab: the version check and download, logging out and the
 * about page. row switches to the tab and returns the clickable rl_tab inside the chosen entry,
 * and next() turns the intent that click started into a running activity. The logout test opens
 * ActivitySettings directly after logging in, while the others go through the tab.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityAboutUs;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivitySettings;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 我的 → 设置 and 关于我们. */
public class SettingsTest extends AppTestBase {

    private static View row(ActivityMain main, int tab) {
        main.findViewById(R.id.tv_tab_myself).performClick();
        return main.findViewById(tab).findViewById(R.id.rl_tab);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedThenChecked() throws Exception {
        ActivityMain main = startMain().get();
        row(main, R.id.tab_settings).performClick();
        ActivitySettings settings = next(main, ActivitySettings.class).get();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // No login has happened in this test, and the logout button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        // The store now offers version 2, with a few text bytes as its package, and the download
        // writes those bytes to disk.
        server.store.latestVersion = 2;
        server.store.latestApk = "the next version".getBytes();
        settings.findViewById(R.id.rl_checkversion).performClick();
        waitFor("the update prompt", () -> String.valueOf(dialogText()).contains(settings.getString(R.string.settings_havenewversion)));
        clickDialog("确定");
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/panzhougj.apk");
        // The saved bytes are text, not an installable package, so the check after the download
        // ends in the 更新失败 toast, while the file still holds exactly what the server sent.
        waitFor("the download and its check", () -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the next version", new String(Files.readAllBytes(apk.toPath())));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndGoesHome() {
        startMain();
        login();
        ActivitySettings settings = open(ActivitySettings.class, new Intent()).get();
        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(new SharePreferenceLogin(context()).getLoginStatus());
        // The home intent is read from the application's shadow rather than the activity's,
        // because that is where this start is recorded.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndTheHotline() {
        ActivityMain main = startMain().get();
        row(main, R.id.tab_aboutus).performClick();
        ActivityController<ActivityAboutUs> about = next(main, ActivityAboutUs.class);
        assertTrue(texts(about.get().getWindow().getDecorView()).contains("盘州公交 1.0.0"));
        assertTrue(texts(about.get().getWindow().getDecorView()).contains("000-0000000"));
    }
}
