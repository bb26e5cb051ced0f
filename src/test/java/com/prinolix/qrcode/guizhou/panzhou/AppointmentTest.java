/*
 * Drives the business appointment screens through Robolectric against the test server. form opens
 * the booking screen, dismisses its notice dialog and fills every field. picker and choose work
 * the time-slot dialog for today, and book posts bookings straight to the server so that slots
 * fill without the UI. Each test logs in first, then checks both what the screens show and what
 * server.store holds for that phone. TODAY is shared by the bookings the tests post and the dates
 * they expect the screens to print.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.business.view.BusinessAppointmentActivity;
import com.prinolix.qrcode.guizhou.panzhou.business.view.BusinessAppointmentRecordsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Business appointments: booking a slot of the next seven days, and the list of bookings. */
public class AppointmentTest extends AppTestBase {

    /**
     * Formatted once at class load with the default time zone and locale. The form shows it
     * followed by two spaces and the slot, while the records list uses one space.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** The booking screen past its notice, with a type, a name, an ID and a phone filled in. */
    private static BusinessAppointmentActivity form(String idCard) throws Exception {
        return form(open(BusinessAppointmentActivity.class, new Intent()), idCard);
    }

    /**
     * Takes the controller rather than opening a screen, so a caller can later pause, stop and
     * destroy that same activity.
     */
    private static BusinessAppointmentActivity form(ActivityController<BusinessAppointmentActivity> c, String idCard) throws Exception {
        BusinessAppointmentActivity form = c.get();
        clickDialog("我知道了");
        form.findViewById(R.id.tv_type).performClick();
        // Runs the queued main-thread work so the type popup exists before window looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The popup is found by one of its entries. The click goes to the row that holds the text,
        // not to the text view itself.
        View types = window("老年卡业务");
        ((View) find(types, "学生卡业务").getParent()).performClick();
        ((TextView) form.findViewById(R.id.et_name)).setText("赵六");
        ((TextView) form.findViewById(R.id.et_id_card)).setText(idCard);
        ((TextView) form.findViewById(R.id.et_phone_number)).setText("13900001234");
        return form;
    }

    /** Opens the time picker on today and returns its view once the slots are there. */
    private static View picker(BusinessAppointmentActivity form) {
        form.findViewById(R.id.tv_appoint_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picker is a dialog fragment the screen adds under the tag 123, and its view only
        // exists after the idle above.
        View picker = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("123")).getView();
        // Slots load asynchronously, so the first slot of the day is awaited before anything in
        // the picker is touched.
        waitFor("the slots", () -> find(picker, "09:00-10:00") != null);
        return picker;
    }

    /** Chooses this slot of today, and lets the picker close. */
    private static void choose(BusinessAppointmentActivity form, String time) {
        ((View) find(picker(form), time).getParent()).performClick();
        // Lets the click's work and the picker's dismissal run before the caller reads the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Posts a booking for another person without the UI. fullSlotIsRefused relies on two such
     * bookings of one slot making the server report that slot full.
     */
    private static void book(String time) throws Exception {
        post("custom", "submitBusinessAppointment", json("{\"businessType\":\"02\",\"subscribeDate\":\"" + TODAY + "\",\"subscribeTime\":\""
                + time + "\",\"name\":\"孙七\",\"idCard\":\"520201195001011234\",\"phoneNo\":\"13900005678\"}"));
    }

    @Test
    public void bookingShowsItsNumberAndLeadsToTheRecords() throws Exception {
        String phone = login();
        BusinessAppointmentActivity form = form("520201200801011234");
        choose(form, "09:00-10:00");
        assertEquals(TODAY + "  09:00-10:00", ((TextView) form.findViewById(R.id.tv_appoint_time)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        JsonObject[] booking = new JsonObject[1];
        // A lambda cannot assign a local, so the first stored booking is kept in a one-element
        // array. The condition also checks that the dialog shows that booking's subscribeNo.
        waitFor("the booking", () -> !server.store.users.get(phone).appointments.isEmpty()
                && String.valueOf(dialogText()).contains((booking[0] = server.store.users.get(phone).appointments.get(0)).get("subscribeNo").getAsString()));
        // Choosing 学生卡业务 on the form is expected to be stored as 01, whereas book sends 02.
        assertEquals("01", booking[0].get("businessType").getAsString());
        clickDialog("我知道了");
        // Dismissing the confirmation finishes the booking screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void recordsListTheUsersBookings() throws Exception {
        String phone = login();
        book("14:00-15:00");
        String number = server.store.users.get(phone).appointments.get(0).get("subscribeNo").getAsString();
        BusinessAppointmentActivity form = open(BusinessAppointmentActivity.class, new Intent()).get();
        clickDialog("我知道了");
        form.findViewById(R.id.tv_title_right).performClick();
        BusinessAppointmentRecordsActivity records = next(form, BusinessAppointmentRecordsActivity.class).get();
        View list = records.findViewById(R.id.rv_records);
        waitFor("the booking", () -> texts(list).contains("序号" + number));
        assertTrue(texts(list).contains("预约时间：" + TODAY + " 14:00-15:00"));
    }

    @Test
    public void leavingBeforeTheAnswerIsSafe() throws Exception {
        String phone = login();
        // Built and only created, not resumed through open. The records request starts, and the
        // activity can be torn down before its answer is handled.
        ActivityController<BusinessAppointmentRecordsActivity> records = org.robolectric.Robolectric.buildActivity(BusinessAppointmentRecordsActivity.class, new Intent()).create();
        Thread.sleep(300); // the answer now waits on the main thread
        // Destroyed while the answer still sits in the main looper's queue.
        records.destroy();
        ActivityController<BusinessAppointmentActivity> c = open(BusinessAppointmentActivity.class, new Intent());
        choose(form(c, "520201200801011234"), "09:00-10:00");
        c.get().findViewById(R.id.tv_submit).performClick();
        // The booking screen is torn down right after submitting, before its answer comes back.
        c.pause().stop().destroy();
        waitFor("the booking", () -> !server.store.users.get(phone).appointments.isEmpty());
        // The sleep lets the answer reach the main thread, and idleFor runs it against the
        // destroyed screens. The test passes if that throws nothing.
        Thread.sleep(300);
        idleFor(100);
    }

    @Test
    public void fullSlotIsRefused() throws Exception {
        login();
        book("09:00-10:00");
        book("09:00-10:00");
        BusinessAppointmentActivity form = form("520201200801011234");
        View picker = picker(form);
        View full = (View) find(picker, "09:00-10:00").getParent();
        // Two bookings fill the slot, and the picker marks it with (约满).
        assertTrue(texts(full).contains("(约满)"));
        // Clicking a full slot shows a dialog instead of choosing it.
        full.performClick();
        assertTrue(String.valueOf(dialogText()).contains("该时段已约满"));
        clickDialog("确定");
        // a slot that fills while the form is open is refused by the server
        choose(form, "10:00-11:00");
        // Fills the slot after the form has chosen it, so only the server can refuse the submit.
        book("10:00-11:00");
        book("10:00-11:00");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor("the refusal", () -> String.valueOf(dialogText()).contains("该时段已约满，请选择其他时段"));
    }

    @Test
    public void wrongIdNumberIsRefusedBeforeSending() throws Exception {
        String phone = login();
        // Seventeen digits, one short of an 18-digit ID, so the screen's own check fails.
        BusinessAppointmentActivity form = form("52020120080101123");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(String.valueOf(dialogText()).contains("请输入正确的身份证号码"));
        // No loading indicator and no stored booking show that nothing was sent.
        assertFalse(loadingShown());
        assertTrue(server.store.users.get(phone).appointments.isEmpty());
    }
}
