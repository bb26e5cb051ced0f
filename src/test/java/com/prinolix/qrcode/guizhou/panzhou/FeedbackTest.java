/*
 * Drives the feedback screens against the test server from AppTestBase. sendFeedback walks from
 * the home grid to the form and submits it. operatorReplies posts a reply straight to the server,
 * and the tests read the server's stored suggestions to check what the app sent. The unread-reply
 * test needs this order: send, reply, then open 我的, so the bubble count is loaded with the reply
 * present. Every test starts the main screen first and logs in where it needs a phone.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityFeedbackDetail;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityFeedbackRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMessageOnline;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.Suggest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Feedback: sending it, the records, a record's detail and the unread bubble on 我的. */
public class FeedbackTest extends AppTestBase {

    /** Sends feedback from the home grid as the logged-in user; returns the screen. */
    private static ActivityMessageOnline sendFeedback(ActivityMain main, String text) {
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // The label is searched in the grid and its parent is clicked, because the clickable item
        // wraps the label; waiting first covers the grid filling after the screen starts.
        waitFor("the grid", () -> find(grid, "意见反馈") != null);
        ((View) find(grid, "意见反馈").getParent()).performClick();
        ActivityMessageOnline form = next(main, ActivityMessageOnline.class).get();
        RecyclerView types = form.findViewById(R.id.rv_message_select);
        // Child 1 is the second type row; its text becomes the prefix of the stored content,
        // joined to the typed text by a $ (see the first test).
        types.getChildAt(1).performClick();
        ((TextView) form.findViewById(R.id.et_content)).setText(text);
        form.findViewById(R.id.btn_submit).performClick();
        // Submission counts as done only once the success dialog shows, so callers can read the
        // server store right after.
        waitFor("the confirmation", () -> String.valueOf(dialogText()).contains("建议提交成功"));
        return form;
    }

    /** The operator answers through the stand-in server's console request. */
    private static void operatorReplies(String phone, int id, String feedback) throws Exception {
        // Sends a JSON body built by hand to the reply endpoint; the 200 check makes a refused
        // reply fail the test here rather than later, at the bubble.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/operator/reply").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"id\":" + id + ",\"feedback\":\"" + feedback + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void sendFeedbackStoresTheChosenTypeAndText() {
        ActivityMain main = startMain().get();
        String phone = login();
        sendFeedback(main, "站牌信息不准");
        // Expected value is the chosen type row's text, then "$", then the typed text: the second
        // type row plus 站牌信息不准 gives the string below.
        assertEquals("充值补登区在哪里？$站牌信息不准",
                server.store.suggestions.get(phone).get(0).get("content").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        startMain();
        String phone = login();
        ActivityMessageOnline form = open(ActivityMessageOnline.class, new Intent()).get();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择或输入建议内容", ShadowToast.getTextOfLatestToast());
        // Either no list exists for the phone or the list is empty; both mean nothing reached the
        // server.
        assertTrue(server.store.suggestions.get(phone) == null || server.store.suggestions.get(phone).isEmpty());
    }

    @Test
    public void recordsMarkAnUnreadReplyReadAndTheBubbleFollows() throws Exception {
        ActivityMain main = startMain().get();
        String phone = login();
        sendFeedback(main, "车辆晚点");
        // The reply must target the id the server gave the suggestion.
        int id = server.store.suggestions.get(phone).get(0).get("id").getAsInt();
        operatorReplies(phone, id, "已反馈给车队");

        // Opening 我的 only after the reply makes the bubble load with one unread reply.
        main.findViewById(R.id.tv_tab_myself).performClick();
        TextView bubble = main.findViewById(R.id.tab_feedback_record).findViewById(R.id.tvBubble);
        waitFor("the bubble", () -> bubble.getVisibility() == View.VISIBLE && "1".contentEquals(bubble.getText()));

        main.findViewById(R.id.tab_feedback_record).findViewById(R.id.rl_tab).performClick();
        ActivityFeedbackRecord records = next(main, ActivityFeedbackRecord.class).get();
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        // The record list shows the stored $ as a space.
        waitFor("the record", () -> find(list, "充值补登区在哪里？ 车辆晚点") != null);
        assertEquals(View.VISIBLE, find(list, "新回复").getVisibility());
        ((View) find(list, "充值补登区在哪里？ 车辆晚点").getParent()).performClick();
        // The detail screen receives the record as a Serializable extra under item.
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals("已反馈给车队", ((Suggest.SuggestInfoBean) detail.getSerializableExtra("item")).getFeedback());
        // Opening the detail marks the reply read on the server (feedback_flag becomes 1); after
        // that, the list reload drops the marker and the bubble hides.
        waitFor("the reply marked read", () -> "1".equals(server.store.suggestions.get(phone).get(0).get("feedback_flag").getAsString()));
        waitFor("the reload", () -> find(list, "新回复") == null);
        waitFor("the bubble gone", () -> bubble.getVisibility() == View.GONE);
    }

    @Test
    public void detailShowsTheFeedbackAndItsReply() {
        startMain();
        // Built with Gson from JSON, so the extra has the shape the server sends; feedback_flag 1
        // means the reply is already read.
        Suggest suggest = new com.google.gson.Gson().fromJson(
                "{\"count\":0,\"suggestInfo\":[{\"id\":7,\"content\":\"充值补登区在哪里？$急\",\"create_time\":\"20261201120000\",\"feedback\":\"在车载机左侧\",\"feedback_flag\":\"1\"}]}", Suggest.class);
        ActivityFeedbackDetail detail = open(ActivityFeedbackDetail.class, new Intent().putExtra("item", suggest.getSuggestInfo().get(0))).get();
        // As in the list, the $ in content is shown as a space.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("充值补登区在哪里？ 急"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("在车载机左侧"));
    }
}
