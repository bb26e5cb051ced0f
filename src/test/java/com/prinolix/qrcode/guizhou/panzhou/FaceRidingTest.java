/*
 * Tests the face-riding screens against the test server: the card list that routes each card by
 * status, registration with its checks and deposit, the deposit order, the riding page and its
 * detail, arrears repayment, cancelling the withholding agreement, closing the service, and
 * viewing or cancelling the face record. Most tests log in as CUSTOMER, whose stored cards already
 * include 1101 and 0101. They change server.store before or while a screen is open to steer what
 * it shows. openWith opens a screen with one extra and waits for its loading indicator to go, and
 * type supplies the card-type bean those screens take. Assertions read both the screens and the
 * stored cards, orders and rides.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.matisse.Matisse;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.facecard.ActivityChooseCard;
import com.prinolix.qrcode.guizhou.panzhou.activity.facecard.ActivityViewFaceRegister;
import com.prinolix.qrcode.guizhou.panzhou.activity.facecard.StartFaceRegisterActivity;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceriding;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingCheckDetail;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingContract;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingRegister;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingRegisterPaydeposite;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridinhArrearage;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Face riding: the card list, registering, the deposit, the riding page and what it leads to. */
public class FaceRidingTest extends AppTestBase {

    /**
     * Puts one Serializable extra on the intent and returns only once no loading indicator is
     * shown. Callers therefore start after the screen's first load has ended.
     */
    private static <T extends Activity> T openWith(Class<T> cls, String key, java.io.Serializable value) {
        T screen = open(cls, new Intent().putExtra(key, value)).get();
        waitFor("the screen's data", () -> !loadingShown());
        return screen;
    }

    @Test
    public void cardListLeadsByStatusAndAnAlipayStepWithoutAlipayEndsInTheDialog() {
        // The main screen is started before login, and its face tile is awaited afterwards.
        ActivityMain main = startMain().get();
        login(CUSTOMER);
        // Adds a second face card, 1104 with status 1, next to CUSTOMER's 1101.
        server.store.users.get(CUSTOMER).cards.put("1104", new Gson().fromJson("{\"status\":\"1\",\"cardNo\":\"5535021000200009\",\"balance\":0,\"deposit\":0}", JsonObject.class));
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        waitFor("the face tile", () -> find(grid, "刷脸上车") != null);
        ((View) find(grid, "刷脸上车").getParent()).performClick();
        ActivityChooseCard list = next(main, ActivityChooseCard.class).get();
        RecyclerView rows = list.findViewById(R.id.rv_choose_card_type);
        waitFor("the face cards", () -> rows.getChildCount() == 2);
        // The first row, 1101, offers 去查看 and opens the riding page with its bean.
        find(rows.getChildAt(0), "去查看").performClick();
        assertEquals("1101", ((GetQrcardTypeListBean.QrCardTypeListBean) next(list, ActivityFaceriding.class).getIntent().getSerializableExtra("intent_infobean")).getQrcardCode());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity handles, as happens when Alipay is missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        find(rows.getChildAt(1), "去刷脸").performClick();
        // The second row's 去刷脸 is then expected to end in the app's exception dialog rather than a
        // started activity.
        waitFor("the no-Alipay dialog", () -> String.valueOf(dialogText()).contains(list.getString(R.string.app_alertdialog_exception_msg)));
    }

    @Test
    public void aCardPastItsReviewLosesTheGreyButton() {
        login(CUSTOMER);
        // Status 0 puts 1101 under review, which draws a background on its tv_open button.
        server.store.users.get(CUSTOMER).cards.get("1101").addProperty("status", "0");
        ActivityController<ActivityChooseCard> c = open(ActivityChooseCard.class, new Intent());
        RecyclerView rows = c.get().findViewById(R.id.rv_choose_card_type);
        waitFor("the card under review", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_open).getBackground() != null);
        server.store.users.get(CUSTOMER).cards.get("1101").addProperty("status", "2");
        // Going through restart and resume makes the screen load the cards again, now with status
        // 2.
        c.pause().stop().restart().resume();
        waitFor("the opened card", () -> find(rows.getChildAt(0), "去查看") != null);
        // The opened card's button has no background.
        assertEquals(null, rows.getChildAt(0).findViewById(R.id.tv_open).getBackground());
    }

    @Test
    public void registrationUploadsThePhotoAsksBeforeStoppingACardAndNeedsTheDeposit() throws Exception {
        String phone = login();
        ActivityFaceridingRegister form = openWith(ActivityFaceridingRegister.class, "intent_infobean", type("1101"));
        // Submitting an empty form gives the fill-in-everything toast.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(form.getString(R.string.app_pleaseinputallinfo), ShadowToast.getTextOfLatestToast());
        pickPhoto(form, form.findViewById(R.id.iv_idcard));
        ((TextView) form.findViewById(R.id.et_name)).setText("孙七");
        ((TextView) form.findViewById(R.id.et_idcard)).setText("520201195001011234");
        form.findViewById(R.id.btn_next).performClick();
        // Before registering, the screen asks about stopping the physical bus card, in a question
        // that mentions 实体公交卡.
        waitFor("the question", () -> String.valueOf(dialogText()).contains("实体公交卡"));
        clickDialog("确定");
        // The form finishes once registration succeeds and starts the deposit screen.
        waitFor("the registration", form::isFinishing);
        Intent deposit = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityFaceridingRegisterPaydeposite.class.getName(), deposit.getComponent().getClassName());
        GetQrcardTypeListBean.QrCardTypeListBean bean = (GetQrcardTypeListBean.QrCardTypeListBean) deposit.getSerializableExtra("intent_infobean");
        // The deposit is 2000, and the bean's card number is the faceCardId the server stored for
        // 1101.
        assertEquals(2000, bean.getDeposit());
        assertEquals(server.store.users.get(phone).cards.get("1101").get("faceCardId").getAsString(), bean.getCardNo());
    }

    @Test
    public void anEmptyNameIsNotRegistered() throws Exception {
        String phone = login();
        ActivityFaceridingRegister form = openWith(ActivityFaceridingRegister.class, "intent_infobean", type("1101"));
        pickPhoto(form, form.findViewById(R.id.iv_idcard));
        ((TextView) form.findViewById(R.id.et_idcard)).setText("520201199901011234");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(form.getString(R.string.app_pleaseinputallinfo), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.users.get(phone).cards.isEmpty());
    }

    @Test
    public void depositOrderIsPlacedAndStaysUnpaid() {
        String phone = login();
        GetQrcardTypeListBean.QrCardTypeListBean bean = type("1101");
        // A deposit of 2000 is shown as 20元, so amounts are in hundredths.
        bean.setDeposit(2000);
        bean.setCardNo("F00009");
        ActivityController<ActivityFaceridingRegisterPaydeposite> c = open(ActivityFaceridingRegisterPaydeposite.class, new Intent().putExtra("intent_infobean", bean));
        ActivityFaceridingRegisterPaydeposite pay = c.get();
        assertTrue(texts(pay.findViewById(R.id.gvmoney)).contains("20元"));
        ListView ways = pay.findViewById(R.id.lv_paytype);
        // Picks the fourth payment way.
        ways.performItemClick(ways.getChildAt(3), 3, 3);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("the order", () -> !server.store.users.get(phone).orders.isEmpty() && !loadingShown());
        // The screen is paused and resumed, as when a payment app comes and goes, before 下一步 is
        // answered. The order then reads as still being confirmed.
        c.pause().resume();
        clickDialog("下一步");
        waitFor("the order's state", () -> "支付订单状态确认中".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.store.users.get(phone).orders.get(0);
        assertEquals("2000", order.get("orderAmt").getAsString());
        // The order holds the 2000 deposit with payPurpose 22.
        assertEquals("22", order.get("payPurpose").getAsString());
    }

    @Test
    public void ridingPageShowsTheCardAndLeadsToItsDetail() {
        login(CUSTOMER);
        ActivityFaceriding page = openWith(ActivityFaceriding.class, "intent_infobean", type("1101"));
        // CUSTOMER's face card number F0001 appears once loaded.
        waitFor("the face card", () -> "F0001".contentEquals(((TextView) page.findViewById(R.id.tv_cardno)).getText()));
        page.findViewById(R.id.btn_submit).performClick();
        ActivityFaceridingCheckDetail detail = next(page, ActivityFaceridingCheckDetail.class).get();
        waitFor("the detail", () -> "张三".contentEquals(((TextView) detail.findViewById(R.id.tv_username)).getText()));
        // The 18-character ID shows only its first and last characters, with 16 stars between
        // them.
        assertEquals("5****************4", ((TextView) detail.findViewById(R.id.tv_idcardno)).getText().toString());
        // The phone number is shown unmasked.
        assertEquals(CUSTOMER, ((TextView) detail.findViewById(R.id.tv_phonenum)).getText().toString());
    }

    @Test
    public void arrearsAreListedAndRepaid() {
        login(CUSTOMER);
        ActivityFaceridinhArrearage arrears = openWith(ActivityFaceridinhArrearage.class, "cardno", "F0001");
        RecyclerView list = arrears.findViewById(R.id.rl_content);
        // One unpaid ride of 1.00元 is listed, and the count line says 1.
        waitFor("the unpaid ride", () -> texts(list).contains("1.00元"));
        assertEquals("您有1笔补缴费用：", ((TextView) arrears.findViewById(R.id.tv_num)).getText().toString());
        arrears.findViewById(R.id.btn_submit).performClick();
        waitFor("the repayment", () -> String.valueOf(dialogText()).contains(arrears.getString(R.string.app_success)));
        // Repaying marks the third stored ride as success.
        assertEquals("success", server.store.users.get(CUSTOMER).rides.get(2).get("orderStatus").getAsString());
    }

    @Test
    public void theWithholdingAgreementIsCancelled() {
        login(CUSTOMER);
        ActivityFaceridingContract contract = open(ActivityFaceridingContract.class, new Intent()).get();
        contract.findViewById(R.id.btn_submit).performClick();
        // Cancelling has to be confirmed with 确定.
        clickDialog("确定");
        waitFor("the cancellation", () -> String.valueOf(dialogText()).contains(contract.getString(R.string.app_success)));
        // The stored agreement flag for 1101 becomes false.
        assertTrue(!server.store.users.get(CUSTOMER).cards.get("1101").get("agreement").getAsBoolean());
    }

    @Test
    public void closingFaceRidingCanCloseTheRideCodeToo() throws Exception {
        login(CUSTOMER);
        ActivityFaceriding page = openWith(ActivityFaceriding.class, "intent_infobean", type("1101"));
        waitFor("the face card", () -> "F0001".contentEquals(((TextView) page.findViewById(R.id.tv_cardno)).getText()));
        // The switch asks, through a checkbox labelled 刷码乘车服务, whether to close that service as
        // well.
        page.findViewById(R.id.iv_switch).performClick();
        waitFor("the question", () -> dialogText() != null && dialogText().contains("刷码乘车服务"));
        ((CheckBox) find(window("刷码乘车服务"), "刷码乘车服务")).setChecked(true);
        clickDialog("确定");
        waitFor("the closed service", () -> String.valueOf(dialogText()).contains("关闭乘车成功"));
        assertEquals("9", server.store.users.get(CUSTOMER).cards.get("1101").get("status").getAsString());
        // With the box ticked, both card 1101 and card 0101 are set to status 9.
        assertEquals("9", server.store.users.get(CUSTOMER).cards.get("0101").get("status").getAsString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void olderRegistrationFormUploadsAndRegisters() throws Exception {
        String phone = login();
        StartFaceRegisterActivity form = open(StartFaceRegisterActivity.class, new Intent()).get();
        // pickPhoto returns the result intent it delivered, which Matisse reads as one selected
        // path.
        Intent picked = pickPhoto(form, form.findViewById(R.id.iv_id_card_portrait));
        assertEquals(1, Matisse.obtainSelectPathResult(picked).size());
        // The upload starts from the pick alone, and the success toast is awaited before typing.
        waitFor("the upload", () -> form.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) form.findViewById(R.id.et_name)).setText("周八");
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_id_card_no)).setText("520201199801011234");
        form.findViewById(R.id.btn_next).performClick();
        // Registration counts as done when the user has one stored card and no loading is shown.
        waitFor("the registration", () -> server.store.users.get(phone).cards.size() == 1 && !loadingShown());
        assertEquals("周八", server.store.users.get(phone).cards.values().iterator().next().get("name").getAsString());
    }

    @Test
    public void faceRecordIsShownMaskedAndCancelled() {
        login(CUSTOMER);
        ActivityViewFaceRegister view = openWith(ActivityViewFaceRegister.class, "qrcardcode", "1101");
        // The name is masked to its first character followed by a star.
        waitFor("the record", () -> "张*".contentEquals(((TextView) view.findViewById(R.id.tv_name)).getText()));
        // The ID keeps its first three and last four characters, with 11 stars between them.
        assertEquals("520***********1234", ((TextView) view.findViewById(R.id.tv_id_card_no)).getText().toString());
        view.findViewById(R.id.iv_switch).performClick();
        clickDialog("确定");
        waitFor("the cancellation", () -> String.valueOf(dialogText()).contains(view.getString(R.string.face_info_unregister_success)));
        // Cancelling sets 1101 to status 9.
        assertEquals("9", server.store.users.get(CUSTOMER).cards.get("1101").get("status").getAsString());
    }
}
