/*
 * Drives a cloud-card recharge under Robolectric. fromHome logs in, taps the 乘车码充值 tile and
 * returns the recharge screen once its parameters and discounts are loaded; chooseType and
 * chooseAmount then fill the form through its pop-up and amount grid. Results are read from the
 * fake server's store, the fragment's toasts or the dialog text. PayTask.cashier is a static
 * shared by every test in the JVM, so the test that swaps it restores the saved function in a
 * finally block.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.fragment.cloudrechargecard.FrgCloudRechargeCardTopay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Recharging a cloud card from the home grid, through the pay channel and back. */
public class RechargeTest extends AppTestBase {

    /**
     * The tap does not open the recharge screen at once: a started activity only appears after the
     * parameter check, so the wait on peekNextStartedActivity has to come before next() turns that
     * intent into a running ActivityCloudRechargeCard.
     */
    private static ActivityCloudRechargeCard fromHome() {
        ActivityMain main = startMain().get();
        login();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        waitFor("the grid", () -> find(grid, "乘车码充值") != null);
        ((View) find(grid, "乘车码充值").getParent()).performClick();
        waitFor("the parameter check", () -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityCloudRechargeCard recharge = next(main, ActivityCloudRechargeCard.class).get();
        // the discounts reach the amounts only when a type is chosen after they have come back
        waitFor("the parameters and discounts", () -> !loadingShown() && !discounts(recharge).isEmpty());
        return recharge;
    }

    /**
     * Reads the private cardDiscount list of the fragment held in fl_recharge. The checked
     * reflection exception is rethrown as IllegalStateException, so callers, including the wait
     * condition above, need no throws clause.
     */
    private static List<?> discounts(ActivityCloudRechargeCard recharge) {
        try {
            Field field = FrgCloudRechargeCardTopay.class.getDeclaredField("cardDiscount");
            field.setAccessible(true);
            return (List<?>) field.get(recharge.getSupportFragmentManager().findFragmentById(R.id.fl_recharge));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The row clicked is the parent of the matched type text, and window("确定") is looked up a
     * second time for the confirm click instead of reusing pop.
     */
    private static void chooseType(ActivityCloudRechargeCard recharge, String type) throws Exception {
        recharge.findViewById(R.id.yv_cardtype).performClick();
        View pop = window("确定");
        waitFor("the card types", () -> find(pop, type) != null);
        ((View) find(pop, type).getParent()).performClick();
        find(window("确定"), "确定").performClick();
    }

    /**
     * The wait needs more than position children, so position 2 waits for at least three amounts;
     * the click passes position as both the position and the id.
     */
    private static void chooseAmount(ActivityCloudRechargeCard recharge, int position) {
        GridView grid = recharge.findViewById(R.id.gvmoney);
        waitFor("the amounts", () -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void rechargeFromTheHomeGridPlacesTheOrderAndEndsUnpaid() throws Exception {
        ActivityCloudRechargeCard recharge = fromHome();
        chooseType(recharge, "普通卡");
        assertEquals("55350210", ((TextView) recharge.findViewById(R.id.tv_cardno)).getText().toString());
        GridView grid = recharge.findViewById(R.id.gvmoney);
        waitFor("the discounts", () -> texts(grid).contains("赠送5.0元"));
        ((TextView) recharge.findViewById(R.id.et_cardno_left)).setText("123456789");
        // The field keeps only 8 characters, so typing 123456789 leaves 12345678.
        assertEquals("12345678", ((TextView) recharge.findViewById(R.id.et_cardno_left)).getText().toString());
        chooseAmount(recharge, 2);
        recharge.findViewById(R.id.btn_submit).performClick();
        waitFor("the order's state", () -> String.valueOf(dialogText()).contains(recharge.getString(R.string.cloudrecharge_pay_unpaid)));
        JsonObject order = server.store.users.values().iterator().next().orders.get(0);
        // The stored card number is the prefix shown in tv_cardno followed by the typed digits:
        // 55350210 + 12345678 = 5535021012345678.
        assertEquals("5535021012345678", order.get("cardNo").getAsString());
        assertEquals("5000", order.get("orderAmt").getAsString());
        // With the default cashier answer, the order stays unknown on the server while the app
        // shows the unpaid text.
        assertEquals("unknown", order.get("orderStatus").getAsString());
    }

    @Test
    public void aFailedParameterCheckKeepsTheRechargeClosed() throws Exception {
        ActivityMain main = startMain().get();
        login();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        waitFor("the grid", () -> find(grid, "乘车码充值") != null);
        // The port is the text after the last colon of the server URL; restarting on it in finally
        // makes the same URL answer again after the test.
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.stop();
        try {
            ((View) find(grid, "乘车码充值").getParent()).performClick();
            waitFor("the failed check", () -> !loadingShown());
            // No started activity means the failed check never opened the recharge screen.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            server.start(port);
        }
    }

    @Test
    public void theFragmentsChecksStopAnIncompleteOrder() throws Exception {
        ActivityCloudRechargeCard recharge = fromHome();
        // Submit starts disabled; each click below meets the next missing piece in turn (card
        // type, then card number, then a 4-digit number), each answered by its own toast.
        assertFalse(recharge.findViewById(R.id.btn_submit).isEnabled());
        chooseAmount(recharge, 0);
        recharge.findViewById(R.id.btn_submit).performClick();
        assertEquals(recharge.getString(R.string.cloudrecharge_card_type_tips), ShadowToast.getTextOfLatestToast());
        chooseType(recharge, "学生卡");
        recharge.findViewById(R.id.btn_submit).performClick();
        assertEquals(recharge.getString(R.string.cloudrecharge_card_num_tips), ShadowToast.getTextOfLatestToast());
        ((TextView) recharge.findViewById(R.id.et_cardno_left)).setText("1234");
        recharge.findViewById(R.id.btn_submit).performClick();
        assertEquals(recharge.getString(R.string.cloudrecharge_toast_cardnoerror), ShadowToast.getTextOfLatestToast());
        // None of the rejected submits reached the server: the first user still has no orders.
        assertTrue(server.store.users.values().iterator().next().orders.isEmpty());
    }

    @Test
    public void aPaidAlipayAnswerTakesTheSuccessPath() throws Exception {
        // The cashier is saved and replaced by one that answers only resultStatus 9000 (paid);
        // restoring it in finally gives later tests the default unpaid answer again.
        Function<String, Map<String, String>> unpaid = PayTask.cashier;
        PayTask.cashier = order -> {
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            return paid;
        };
        try {
            ActivityCloudRechargeCard recharge = fromHome();
            chooseType(recharge, "普通卡");
            ((TextView) recharge.findViewById(R.id.et_cardno_left)).setText("87654321");
            chooseAmount(recharge, 0);
            recharge.findViewById(R.id.btn_submit).performClick();
            waitFor("the success", () -> String.valueOf(dialogText()).contains(recharge.getString(R.string.cloudrecharge_pay_success)));
        } finally {
            PayTask.cashier = unpaid;
        }
    }
}
