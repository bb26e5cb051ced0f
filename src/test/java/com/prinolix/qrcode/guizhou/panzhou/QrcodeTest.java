/*
 * Covers the ride QR code. ActivityQrcodeChooseCard lists the two card types. ActivityQrcode picks
 * a fragment in fl_qrcode_content from the card's status on the server. ActivityNormalCardRegister
 * opens a card with an ID photo. list and code open a screen and wait until its rows or its
 * fragment are in place; shown reads that fragment so tests can tell which page the status led to.
 * Tests edit server.store card fields before calling code, so the status query sees the change.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityNormalCardRegister;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcodeChooseCard;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeExceptionNum;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeshowPrePay;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** The ride QR code: the card list, opening a card with photos, the code itself, closing it. */
public class QrcodeTest extends AppTestBase {

    /** The card list as the host opens it, once its rows are there. */
    private static ActivityQrcodeChooseCard list() {
        ActivityQrcodeChooseCard list = open(ActivityQrcodeChooseCard.class, new Intent()).get();
        RecyclerView rows = list.findViewById(R.id.rv_choose_card_type);
        // Both the adapter count and the laid-out child count must be 2, since the tests search
        // views inside the children.
        waitFor("the card types", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        return list;
    }

    private static ActivityQrcode code(String qrcardCode) {
        // The card type bean is passed under intent_infobean, the extra the list screen's start
        // intent carries.
        ActivityQrcode code = open(ActivityQrcode.class, new Intent().putExtra("intent_infobean", type(qrcardCode))).get();
        // A fragment is there only once the status query has answered.
        waitFor("the code screen", () -> !loadingShown() && shown(code) != null);
        return code;
    }

    private static Fragment shown(Activity activity) {
        return ((ActivityQrcode) activity).getSupportFragmentManager().findFragmentById(R.id.fl_qrcode_content);
    }

    @Test
    public void cardListOpensTheCodeOfAnOpenCardAndPreparesANewOne() {
        login(CUSTOMER);
        ActivityQrcodeChooseCard list = list();
        RecyclerView rows = list.findViewById(R.id.rv_choose_card_type);
        // The seeded customer's first row offers the ride button for card 0101.
        find(rows.getChildAt(0), "去乘车").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("0101", ((GetQrcardTypeListBean.QrCardTypeListBean) open.getSerializableExtra("intent_infobean")).getQrcardCode());
        // A fresh user's first row instead offers to open the card.
        login();
        ActivityQrcodeChooseCard fresh = list();
        find(((RecyclerView) fresh.findViewById(R.id.rv_choose_card_type)).getChildAt(0), "去开通").performClick();
        // The code screen starts only after a request, so the test waits for it.
        waitFor("the pretreatment", () -> shadowOf(fresh).peekNextStartedActivity() != null);
        assertEquals(ActivityQrcode.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingACardUploadsTheIdPhotoAndAsksBeforeStoppingAPhysicalCard() throws Exception {
        String phone = login();
        ActivityQrcode notOpen = code("0101");
        assertTrue(shown(notOpen) instanceof FrgQrcodeNotOpen);
        notOpen.findViewById(R.id.btn_open).performClick();
        ActivityNormalCardRegister form = next(notOpen, ActivityNormalCardRegister.class).get();
        form.findViewById(R.id.btn_next).performClick();
        // Without a photo and the fields, the form only shows a toast.
        assertEquals(form.getString(R.string.app_pleaseinputallinfo), ShadowToast.getTextOfLatestToast());
        pickPhoto(form, form.findViewById(R.id.iv_idcard));
        // Picking the photo uploads it right away, once.
        assertEquals(1, server.store.uploads.size());
        // the ID photo's copy stays in the app's own storage, not in the shared DCIM
        assertEquals(0, android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).list().length);
        ((TextView) form.findViewById(R.id.et_name)).setText("赵六");
        ((TextView) form.findViewById(R.id.et_idcard)).setText("520201195001011234");
        form.findViewById(R.id.btn_next).performClick();
        // Once filled in, the form asks about a physical card before opening.
        waitFor("the question", () -> String.valueOf(dialogText()).contains("实体公交卡"));
        clickDialog("确定");
        waitFor("the opened card", () -> form.isFinishing());
        JsonObject card = server.store.users.get(phone).cards.get("0101");
        // Status 2 marks the opened card, and its front image path ends with the uploaded file's
        // key.
        assertEquals("2", card.get("status").getAsString());
        assertTrue(card.get("idFrontImage").getAsString().endsWith(server.store.uploads.keySet().iterator().next()));
        // When done, the form goes on to the code screen.
        assertEquals(ActivityQrcode.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeIsDrawnAndRefreshedAndTheCardsStatusDecidesThePage() {
        login(CUSTOMER);
        ActivityQrcode code = code("0101");
        // An open card with this balance gets the prepay code page.
        assertTrue(shown(code) instanceof FrgQrcodeshowPrePay);
        assertEquals("余额:15.50元", ((TextView) code.findViewById(R.id.tv_balance)).getText().toString());
        ImageView qr = code.findViewById(R.id.iv_qrcode);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // After 3000 ms the code asks to be refreshed.
        idleFor(3000);
        assertEquals(code.getString(R.string.frg_qrcode_please_refresh), ((TextView) code.findViewById(R.id.tv_refresh)).getText().toString());
        code.findViewById(R.id.iv_qrcode).performClick();
        // pulls counts code fetches: 1 on open, 2 after the tap on the image.
        waitFor("a new code", () -> server.store.users.get(CUSTOMER).cards.get("0101").get("pulls").getAsInt() == 2);

        server.store.users.get(CUSTOMER).cards.get("0101").addProperty("balance", 50);
        // A balance of 50 leads to the prepay exception page instead.
        assertTrue(shown(code("0101")) instanceof FrgQrcodeExceptionPrePay);
        JsonObject student = server.store.users.get(CUSTOMER).cards.get("0103");
        student.addProperty("status", "2");
        student.addProperty("balance", 0);
        // The student card with status 2 and zero balance gets the count exception page.
        assertTrue(shown(code("0103")) instanceof FrgQrcodeExceptionNum);
    }

    @Test
    public void aCityWithoutLaterPayStillShowsTheCode() {
        com.google.gson.JsonArray ways = server.store.cityParams.get("02757131").getAsJsonObject("cityQrParamConfig").getAsJsonArray("payWay");
        // Drops the last pay way in the city's config; the code page must still show.
        ways.remove(ways.size() - 1);
        login(CUSTOMER);
        assertTrue(shown(code("0101")) instanceof FrgQrcodeshowPrePay);
    }

    @Test
    public void closingTheServiceQueriesTheStatusAgain() {
        login(CUSTOMER);
        ActivityQrcode code = code("0101");
        // Once confirmed, the switch closes the service and the screen queries the status again,
        // which now leads to the not-open page.
        code.findViewById(R.id.iv_switch).performClick();
        clickDialog("确定");
        waitFor("the closed card", () -> shown(code) instanceof FrgQrcodeNotOpen);
        // Status 9 on the server marks the closed card.
        assertEquals("9", server.store.users.get(CUSTOMER).cards.get("0101").get("status").getAsString());
    }

    @Test
    public void aFailedStatusQueryEndsInTheErrorDialog() throws Exception {
        login(CUSTOMER);
        // Takes the port after the last colon of the url, so a url ending in :8080 gives 8080 and
        // the server can restart on it.
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        // With the server down, the status query fails.
        server.stop();
        try {
            ActivityQrcode code = open(ActivityQrcode.class, new Intent().putExtra("intent_infobean", type("0101"))).get();
            waitFor("the error dialog", () -> String.valueOf(dialogText()).contains("网络连接失败"));
            clickDialog("确定");
            assertTrue(code.isFinishing());
        } finally {
            // Restarting in finally brings the server back on the same port even when an assertion
            // fails.
            server.start(port);
        }
    }
}
