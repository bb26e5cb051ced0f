package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once in this JVM; the
 * "panzhou.server" setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed's customer, who holds cards of several kinds. */
    protected static final String CUSTOMER = "13912340001";
    protected static StandInServer server;
    private static int phones;

    @Before
    public void startServer() throws Exception {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = new StandInServer().start(0);
                System.setProperty("panzhou.server", server.url());
            }
            server.store.reset();
        }
        // FileProvider keeps its roots in a static cache, which would still name the storage
        // folders of an earlier test's application.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // the user has allowed the camera and the storage, which the photo and download jobs ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The seed's card type with this code, as the card lists hand it on. */
    protected static GetQrcardTypeListBean.QrCardTypeListBean type(String code) {
        for (JsonElement e : server.store.cardTypes) {
            if (e.getAsJsonObject().get("qrcardCode").getAsString().equals(code)) {
                return new Gson().fromJson(e, GetQrcardTypeListBean.QrCardTypeListBean.class);
            }
        }
        throw new IllegalArgumentException(code);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock going on as time does, until cond holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idleFor(20);
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for ms of its clock, so that delayed posts run. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The launcher, once the city parameters are loaded. */
    protected static ActivityController<ActivityMain> startMain() {
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        waitFor("the city parameters", () -> new SharePreferenceParam(context()).getParamStatus() && !loadingShown());
        return main;
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The activity that the given one started last, started as the system would. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A new phone number, logged in through the login screen with the code the server sent. */
    protected static String login() {
        return login(String.format("1390000%04d", ++phones));
    }

    /** Logs this phone in through the login screen with the code the server sent. */
    protected static String login(String phone) {
        if (!new SharePreferenceParam(context()).getParamStatus()) startMain();
        ActivityController<ActivityLogin> c = open(ActivityLogin.class, new Intent());
        ActivityLogin login = c.get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_getcode).performClick();
        waitFor("the SMS code", () -> server.store.smsCode(phone) != null && !loadingShown());
        ((TextView) login.findViewById(R.id.et_code)).setText(server.store.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        c.pause().stop().destroy();
        return phone;
    }

    /**
     * Sends a command to the stand-in server as the logged-in user, the way another client of the
     * backend would; returns the reply.
     */
    protected static JsonObject post(String service, String cmdType, JsonObject data) throws Exception {
        SharePreferenceLogin login = new SharePreferenceLogin(context());
        JsonObject head = new JsonObject();
        head.addProperty("cmdType", cmdType);
        head.addProperty("uid", login.getUid());
        head.addProperty("token", login.getToken());
        head.addProperty("cityCode", "02757131");
        head.addProperty("appVersion", "1");
        JsonObject envelope = new JsonObject();
        envelope.addProperty("head", head.toString());
        envelope.addProperty("data", data.toString());
        envelope.addProperty("sign", "");
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/AppServer/com/prinolix/" + service).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    protected static boolean loadingShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getClass().getSimpleName().equals("LoadingDailog");
    }

    /** The text of the dialog shown last, if it is still showing. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        return String.join("\n", texts(d.getWindow().getDecorView()));
    }

    /** The root view of the newest window (a popup, say) that shows this text. */
    @SuppressWarnings("unchecked")
    protected static View window(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (find(roots.get(i), text) != null) return roots.get(i);
        }
        fail("no window shows " + text);
        return null;
    }

    /** A photo in DCIM, as a device's camera leaves it. */
    protected static void photoInDcim() throws Exception {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "photo.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps photo, picks the DCIM photo in the picker screen it opens and hands it back; returns the picker's answer. */
    protected static Intent pickPhoto(Activity form, View photo) throws Exception {
        photoInDcim();
        photo.performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent answer = shadowOf(picker).getResultIntent();
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, answer);
        waitFor("the upload", () -> !loadingShown());
        return answer;
    }

    /** The text of the latest toast, also of one that shows a view of its own (utilcode's). */
    protected static String toastText() {
        idleFor(100);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    /** Taps the button with this text in the dialog shown last. */
    protected static void clickDialog(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) fail("no button " + text + " in " + dialogText());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible TextView under view that shows this text. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
