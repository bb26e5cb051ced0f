package com.prinolix.qrcode.guizhou.panzhou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (not one of the tests): opens the launcher, or the activity named by
 * -Dhost.activity with the string extras of -Dhost.extras ("key=value;key=value"), as the system
 * would, after the launcher has loaded the city parameters and, given -Dhost.phone, the login screen
 * has logged that phone in; waits until the start-up requests have come back; prints the screen's
 * visible text and writes a screenshot to host.out/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void host() throws Exception {
        String name = System.getProperty("host.activity", "com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain");
        // another screen is opened in an app that has started before, logged in if host.phone is given
        if (System.getProperty("host.activity") != null) startMain();
        if (System.getProperty("host.phone") != null) login(System.getProperty("host.phone"));
        Intent intent = new Intent();
        intent.setClassName(context(), name);
        String extras = System.getProperty("host.extras", "");
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
        }
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        waitFor("the start-up requests", () -> !loadingShown());
        for (int i = 0; i < 10; i++) {
            idleFor(300);
            waitFor("the start-up requests", () -> !loadingShown());
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        for (String text : texts(screen)) System.out.println(text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("==== dialog ====");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println(text);
        }
        File out = new File(System.getProperty("host.out", "target/host"));
        out.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        File png = new File(out, "screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("==== screenshot: " + png.getAbsolutePath() + " ====");
    }
}
