/*
 * Tests the 我的 rows that lead to the purse, refund and record screens, mostly as the seeded
 * CUSTOMER whose cards, balance and deposit the server holds. fromRow starts the main screen,
 * opens 我的, taps the given row and waits until loading ends, so each of those screens is reached
 * as a user reaches it. Some tests first post orders, refunds or applications straight to the
 * server, then open the screen so its first load already sees them. Store amounts are in cents and
 * show in yuan, e.g. 550 as 5.5元.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityDepositeManage;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMypurse;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMypurseManage;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewCardApplyRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewConsumrecords;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityRechargeRecordList;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityRefundRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingContract;

import org.junit.Test;

/** 我的: the purse, refunds and the record lists, each reached from its row (the seeded customer). */
public class MyselfRecordsTest extends AppTestBase {

    private static <T extends android.app.Activity> T fromRow(int tab, Class<T> cls) {
        ActivityMain main = startMain().get();
        main.findViewById(R.id.tv_tab_myself).performClick();
        // The tap target is the rl_tab view inside the row found by its tab id.
        main.findViewById(tab).findViewById(R.id.rl_tab).performClick();
        T screen = next(main, cls).get();
        // Waits for loading to end, so the returned screen already has its first data.
        waitFor("the screen's data", () -> !loadingShown());
        return screen;
    }

    @Test
    public void purseListsTheOpenCardsWithTheirBalanceAndIsEmptyForANewUser() {
        login(CUSTOMER);
        ActivityMypurse purse = fromRow(R.id.tab_mypurse, ActivityMypurse.class);
        RecyclerView list = purse.findViewById(R.id.mRecyclerView);
        // The card balance shows in yuan with two decimals.
        waitFor("the card", () -> texts(list).contains("余额：15.50元"));
        assertTrue(texts(list).contains("普通乘车码"));
        // A fresh login has no open card, so the purse shows its empty view.
        login();
        ActivityMypurse empty = open(ActivityMypurse.class, new Intent()).get();
        waitFor("the empty view", () -> texts(empty.findViewById(R.id.mRecyclerView)).contains("暂无开通的乘车码"));
    }

    @Test
    public void balanceRefundTakesTheBalanceAndLeadsToItsRecords() {
        login(CUSTOMER);
        ActivityMypurseManage manage = fromRow(R.id.tab_mypurse_manage, ActivityMypurseManage.class);
        // The amount field drops trailing zeros: 15.5, not 15.50.
        assertEquals("15.5", ((TextView) manage.findViewById(R.id.tv_amount)).getText().toString());
        manage.findViewById(R.id.btn_submit).performClick();
        waitFor("the confirmation", () -> String.valueOf(dialogText()).contains(manage.getString(R.string.app_applysuccess)));
        // After the refund, the card's balance on the server is 0.
        assertEquals(0, server.store.users.get(CUSTOMER).cards.get("0101").get("balance").getAsInt());
        manage.findViewById(R.id.tv_more).performClick();
        // The more link opens the refund records for type 0, the same type used for the balance
        // refund posted in the next test.
        assertEquals("0", shadowOf(manage).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void depositRefundIsRefusedWhileTheWithholdingAgreementStands() {
        login(CUSTOMER);
        ActivityDepositeManage manage = fromRow(R.id.tab_deposite_manage, ActivityDepositeManage.class);
        // A deposit of 2000 cents shows as 20.
        assertEquals("20", ((TextView) manage.findViewById(R.id.tv_amount)).getText().toString());
        manage.findViewById(R.id.btn_submit).performClick();
        waitFor("the refusal", () -> String.valueOf(dialogText()).contains("请先取消支付宝代扣协议"));
        clickDialog("确定");
        // Confirming the refusal leads to the contract screen.
        next(manage, ActivityFaceridingContract.class);
        // The deposit stays at 2000, so the refusal sent no refund.
        assertEquals(2000, server.store.users.get(CUSTOMER).cards.get("1101").get("deposit").getAsInt());
    }

    @Test
    public void refundRecordsShowEachTypeOnItsTab() throws Exception {
        login(CUSTOMER);
        // Posts a balance refund of 550 cents before the screen opens; it shows below as 5.5元 and
        // still pending.
        post("applyRefund", "", json("{\"refundAmount\":\"550\",\"refundReason\":\"退余额\",\"phoneNum\":\"" + CUSTOMER + "\",\"refundType\":\"0\",\"cardNo\":\"5535021000100001\"}"));
        ActivityRefundRecord records = fromRow(R.id.tab_refund_record, ActivityRefundRecord.class);
        RecyclerView list = records.findViewById(R.id.rl_content);
        waitFor("the balance refund", () -> texts(list).contains("5.5元"));
        assertTrue(texts(list).contains("退款中"));
        records.findViewById(R.id.rl_face).performClick();
        // The deposit tab has no records, so it shows the no-info image.
        waitFor("the empty deposit tab", () -> records.findViewById(R.id.iv_noinfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rechargeRecordsArePagedAndToldApartByPurpose() throws Exception {
        login();
        // Twelve purpose-02 orders of 1000 to 1011 cents, more than one page of 10, followed by
        // one purpose-01 order of 3000.
        for (int i = 0; i < 12; i++) {
            post("pay", "appUnifiedOrder", json("{\"rechargeAmount\":" + (1000 + i) + ",\"payPurpose\":\"02\",\"cardNo\":\"5535021000001234\",\"payWay\":\"22\"}"));
        }
        post("pay", "appUnifiedOrder", json("{\"rechargeAmount\":3000,\"payPurpose\":\"01\",\"cardNo\":\"5535021000001234\",\"payWay\":\"22\"}"));
        ActivityRechargeRecordList records = fromRow(R.id.tab_recharge_record, ActivityRechargeRecordList.class);
        RecyclerView list = records.findViewById(R.id.rl_content);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).contains("普通卡充值"));
        // Scrolling far past the end asks for the next page.
        list.scrollBy(0, 100000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() >= 12);
        // The purse tab lists only the purpose-01 order: one row of 30.00元.
        records.findViewById(R.id.rl_mypurse).performClick();
        waitFor("the purse orders", () -> texts(list).contains("30.00元"));
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void consumeRecordsShowTheRidesOfEachService() {
        login(CUSTOMER);
        ActivityNewConsumrecords rides = fromRow(R.id.tab_consume_record, ActivityNewConsumrecords.class);
        RecyclerView list = rides.findViewById(R.id.rl_content);
        // The customer has two QR rides; the face tab lists other rides, one of them still unpaid.
        waitFor("the QR rides", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("普通乘车码刷码乘车"));
        rides.findViewById(R.id.rl_face).performClick();
        waitFor("the face rides", () -> texts(list).contains("普通刷脸卡刷脸乘车"));
        assertTrue(texts(list).contains("待支付"));
    }

    @Test
    public void cardCareRecordsShowTheReviewsOrTheEmptyView() throws Exception {
        login();
        // With no review yet, the empty view shows.
        ActivityCardCarefulrecords none = fromRow(R.id.tab_careful, ActivityCardCarefulrecords.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
        // Posts an OLD review, then opens a new screen so its first load sees it; the row shows
        // the card type and the review result.
        post("card", "cardReview", json("{\"type\":\"OLD\",\"name\":\"李四\",\"IDCard\":\"520201195001011234\",\"cardNo\":\"5535021000200001\"}"));
        ActivityCardCarefulrecords records = open(ActivityCardCarefulrecords.class, new Intent()).get();
        ListView list = records.findViewById(R.id.lv_records);
        waitFor("the review", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so no layout pass is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("老年卡"));
        assertTrue(texts(row).contains("审核通过"));
    }

    @Test
    public void aPaidApplicationCanBeCancelledAndRefunded() throws Exception {
        login();
        ActivityNewCardApplyRecord records = fromRow(R.id.tab_apply_record, ActivityNewCardApplyRecord.class);
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());
        post("card", "cardNewApply", json("{\"cardType\":\"02\",\"businessType\":\"01\",\"name\":\"王五\",\"IDCard\":\"520201200801011234\",\"amount\":0}"));
        // SwipeRefreshLayout keeps its listener in a private field; calling onRefresh on it
        // reloads the list as a swipe would.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(records.findViewById(R.id.sfl_refresh))).onRefresh();
        RecyclerView list = records.findViewById(R.id.rv_new_card_apply_record);
        // Card type 02 with amount 0 shows as a paid student card.
        waitFor("the application", () -> find(list, "支付成功") != null);
        assertTrue(texts(list).contains("学生卡"));
        // Tapping the paid status and confirming the dialog cancels the application and refunds
        // it.
        find(list, "支付成功").performClick();
        clickDialog("确定");
        waitFor("the refund", () -> texts(list).contains("退款成功"));
    }
}
