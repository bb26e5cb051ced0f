/*
 * Tests the online business hall screens against the test server: the menu's four icons, annual
 * review, report loss leading to reissue, choosing a new card type, the application with pick-up
 * point and payment, and the progress screen's three record tabs. chooseType and fill are shared
 * by the review and report-loss tests to pick a card type from its popup and to type card digits,
 * name and ID. Some tests seed reviews and applications through post before opening a screen, then
 * assert on what server.store holds for the logged-in phone. One test collects RxJava errors in a
 * list to show that destroying the progress screen early makes no handler throw.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityAnnualReview;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityCardProcess;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityHandleNew;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityHandleNewDetail;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityOnlineBusinessHall;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityReportLoss;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The online business hall: its menu, annual review, report loss, new card and reissue, progress. */
public class BusinessHallTest extends AppTestBase {

    /**
     * Opens the card-type popup, found by its 确定 button, and waits for the server's types. It then
     * clicks the row holding the wanted type and confirms.
     */
    private static void chooseType(Activity screen, String type) throws Exception {
        screen.findViewById(R.id.tvCardTypeName).performClick();
        View pop = window("确定");
        waitFor("the card types", () -> find(pop, type) != null);
        ((View) find(pop, type).getParent()).performClick();
        find(pop, "确定").performClick();
    }

    /**
     * Types only the card number's digits. The screen adds a prefix that depends on the chosen
     * type.
     */
    private static void fill(Activity screen, String digits, String name, String idNo) {
        ((TextView) screen.findViewById(R.id.etCardNo)).setText(digits);
        ((TextView) screen.findViewById(R.id.etName)).setText(name);
        ((TextView) screen.findViewById(R.id.etIdNo)).setText(idNo);
    }

    @Test
    public void hallMenuOpensItsFourScreens() {
        login();
        ActivityOnlineBusinessHall hall = open(ActivityOnlineBusinessHall.class, new Intent()).get();
        RecyclerView icons = hall.findViewById(R.id.rv);
        Class<?>[] screens = {ActivityAnnualReview.class, ActivityReportLoss.class, ActivityHandleNew.class, ActivityCardProcess.class};
        // The first four icons map in order to the four screens. getNextStartedActivity removes
        // each intent, so every pass sees only the one its own click started.
        for (int i = 0; i < 4; i++) {
            icons.getChildAt(i).findViewById(R.id.iv).performClick();
            assertEquals(screens[i].getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void annualReviewUploadsBothPhotosAndIsSubmitted() throws Exception {
        String phone = login();
        ActivityAnnualReview review = open(ActivityAnnualReview.class, new Intent()).get();
        chooseType(review, "CPU老年卡");
        fill(review, "00012345", "钱九", "520201195001011234");
        pickPhoto(review, review.findViewById(R.id.ivIdPhoto1));
        pickPhoto(review, review.findViewById(R.id.ivIdPhoto2));
        review.findViewById(R.id.tvSubmit).performClick();
        waitFor("the confirmation", () -> String.valueOf(dialogText()).contains("年审结果可在业务办理进度中查询"));
        JsonObject stored = server.store.users.get(phone).reviews.get(0);
        // CPU老年卡 is stored as type OLD. The eight typed digits 00012345 follow the prefix 55350213
        // to give 5535021300012345.
        assertEquals("OLD", stored.get("type").getAsString());
        assertEquals("5535021300012345", stored.get("cardNo").getAsString());
    }

    @Test
    public void reportLossChecksTheIdAndLeadsToTheReissue() throws Exception {
        login();
        ActivityReportLoss loss = open(ActivityReportLoss.class, new Intent()).get();
        chooseType(loss, "CPU学生卡");
        // A 14-digit ID is entered first, so the screen's format check shows a toast before
        // anything is sent.
        fill(loss, "00056789", "吴十", "52020120080101");
        loss.findViewById(R.id.tvSubmit1).performClick();
        assertEquals("身份证号格式错误", toastText());
        ((TextView) loss.findViewById(R.id.etIdNo)).setText("520201200801011234");
        loss.findViewById(R.id.tvSubmit1).performClick();
        assertTrue(String.valueOf(dialogText()).contains("挂失成功"));
        // 去补办 starts the reissue. isNew is read with a default of true, so false proves the screen
        // set it.
        clickDialog("去补办");
        Intent reissue = shadowOf(loss).getNextStartedActivity();
        assertFalse(reissue.getBooleanExtra("isNew", true));
        // For CPU学生卡 the prefix is 55350212, so 00056789 becomes 5535021200056789.
        assertEquals("5535021200056789", reissue.getStringExtra("oldCardNo"));
    }

    @Test
    public void newCardTypesOpenTheApplication() {
        login();
        ActivityHandleNew types = open(ActivityHandleNew.class, new Intent()).get();
        RecyclerView grid = types.findViewById(R.id.rv);
        // Seven card types are expected from the server before the student card is tapped.
        waitFor("the types", () -> grid.getAdapter().getItemCount() == 7 && find(grid, "CPU学生卡") != null);
        ((View) find(grid, "CPU学生卡").getParent()).findViewById(R.id.iv).performClick();
        Intent apply = shadowOf(types).getNextStartedActivity();
        // The default here is false, so true must come from the grid's click.
        assertTrue(apply.getBooleanExtra("isNew", false));
        assertEquals("STUDENT", apply.getStringExtra("cardTypeCode"));
    }

    @Test
    public void applicationTakesThePickUpPointAndPaysTheFee() throws Exception {
        String phone = login();
        // Opened directly with the extras the type grid sends, for card type NORMAL.
        Intent intent = new Intent().putExtra("isNew", true).putExtra("cardTypeCode", "NORMAL");
        ActivityHandleNewDetail apply = open(ActivityHandleNewDetail.class, intent).get();
        pickPhoto(apply, apply.findViewById(R.id.ivIdPhoto1));
        pickPhoto(apply, apply.findViewById(R.id.ivIdPhoto2));
        ((TextView) apply.findViewById(R.id.etName)).setText("郑一");
        ((TextView) apply.findViewById(R.id.etPhoneNo)).setText(phone);
        ((TextView) apply.findViewById(R.id.etIdNo)).setText("520201199001011234");
        apply.findViewById(R.id.tvGetCardAddress).performClick();
        // Tapping the address field fetches the pick-up point, and the field shows its name once
        // the answer arrives.
        waitFor("the pick-up point", () -> "盘州市公交服务中心（示范路1号）".contentEquals(((TextView) apply.findViewById(R.id.tvGetCardAddress)).getText()));
        ListView ways = apply.findViewById(R.id.lvPayType);
        // Chooses the first payment way. The test server's payment ends in 支付失败, which is awaited
        // below.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        apply.findViewById(R.id.tvSubmit).performClick();
        waitFor("the payment's answer", () -> String.valueOf(dialogText()).contains("支付失败"));
        JsonObject application = server.store.users.get(phone).applications.get(0);
        assertEquals("P01", application.get("takeAddressCode").getAsString());
        // The application and the order share one plateOrderId, which ties the payment to the
        // application.
        assertEquals(application.get("plateOrderId").getAsString(), server.store.users.get(phone).orders.get(0).get("plateOrderId").getAsString());
        assertEquals("500", server.store.users.get(phone).orders.get(0).get("orderAmt").getAsString());
    }

    @Test
    public void progressShowsTheReviewsAndTheApplicationsOfEachKind() throws Exception {
        login();
        // Seeds one review and two applications so that every tab has a record. Application 01 is
        // a new card and 02 is a reissue carrying its old card number.
        post("card", "cardReview", json("{\"type\":\"OLD\",\"name\":\"李四\",\"IDCard\":\"520201195001011234\",\"cardNo\":\"5535021300000001\"}"));
        post("card", "cardNewApply", json("{\"cardType\":\"01\",\"businessType\":\"01\",\"name\":\"王五\",\"IDCard\":\"520201200801011234\",\"amount\":500}"));
        post("card", "cardNewApply", json("{\"cardType\":\"02\",\"businessType\":\"02\",\"name\":\"王五\",\"IDCard\":\"520201200801011234\",\"amount\":500,\"oldCardNo\":\"5535021200000002\"}"));
        ActivityCardProcess progress = open(ActivityCardProcess.class, new Intent()).get();
        View records = progress.findViewById(R.id.flRecord);
        // The review tab shows first. The other two tabs each load their own kind of application:
        // the reissue by its old card number and the new card by its type name 普通卡.
        waitFor("the review", () -> texts(records).contains("5535021300000001"));
        progress.findViewById(R.id.llReportLoss).performClick();
        waitFor("the reissue", () -> texts(records).contains("5535021200000002"));
        progress.findViewById(R.id.llNew).performClick();
        waitFor("the new card", () -> texts(records).contains("普通卡"));
    }

    @Test
    public void leavingTheProgressBeforeItsAnswersIsSafe() throws Exception {
        login();
        // what the answers' handlers throw, which on a device ends the app
        List<Throwable> thrown = new ArrayList<>();
        // Installed before the screen opens and removed in finally, so other tests keep RxJava's
        // default handling.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            ActivityController<ActivityCardProcess> c = open(ActivityCardProcess.class, new Intent());
            c.get().findViewById(R.id.llReportLoss).performClick();
            c.get().findViewById(R.id.llNew).performClick();
            // Commits the fragments of both tabs now, so their requests are under way before the
            // screen is destroyed.
            c.get().getSupportFragmentManager().executePendingTransactions();
            c.pause().stop().destroy();
            // The sleep lets the answers arrive, and idleFor runs them against the destroyed
            // screen and its fragments.
            Thread.sleep(500);
            idleFor(100);
            assertEquals(new ArrayList<Throwable>(), thrown);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void tappingAReviewNotYetAuditedTicksIt() throws Exception {
        String phone = login();
        post("card", "cardReview", json("{\"type\":\"OLD\",\"name\":\"李四\",\"IDCard\":\"520201195001011234\",\"cardNo\":\"5535021300000001\"}"));
        // Status 00 makes the seeded review one that is not yet audited.
        server.store.users.get(phone).reviews.get(0).addProperty("status", "00");
        ActivityCardProcess progress = open(ActivityCardProcess.class, new Intent()).get();
        View records = progress.findViewById(R.id.flRecord);
        waitFor("the review", () -> texts(records).contains("5535021300000001"));
        View row = (View) find(records, "5535021300000001").getParent();
        // The tick stays hidden until the row is tapped.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_check).getVisibility());
        row.performClick();
        // The row is found again on each check, because the list may rebind its views after the
        // tap.
        waitFor("the tick", () -> ((View) find(records, "5535021300000001").getParent()).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        // Tapping the row only ticks it, and the screen stays open.
        assertFalse(progress.isFinishing());
    }
}
