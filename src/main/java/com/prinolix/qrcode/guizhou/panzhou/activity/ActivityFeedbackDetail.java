/*
 * Shows one feedback entry received as the serializable extra "item": its content text and, only
 * when a reply exists, the reply section. With no extras or a null item, the views keep their
 * layout defaults.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.Suggest;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;

public class ActivityFeedbackDetail extends NormalTitleActivity {

    private LinearLayout answerLayout;
    private Suggest.SuggestInfoBean item;
    private TextView tvAnswer;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        setTitle("详情");
        initView();
        if (getIntent().getExtras() != null) {
            item = (Suggest.SuggestInfoBean) getIntent().getExtras().getSerializable("item");
            if (item != null) {
                String content = item.getContent();
                if (CommUtils.isNoEmpty(content)) {
                    // replaceAll takes a regex, so "$" must be escaped; unescaped, it would match
                    // the end of input instead of the literal separator.
                    String contentStr = content.replaceAll("\\$", " ");
                    tvTitle.setText(contentStr);
                }
                // The reply layout is hidden outright when the feedback text is empty, rather than
                // showing a blank answer.
                boolean isAnswer = CommUtils.isNoEmpty(item.getFeedback());
                answerLayout.setVisibility(isAnswer ? View.VISIBLE : View.GONE);
                if (isAnswer) {
                    tvAnswer.setText(item.getFeedback());
                }
            }
        }
    }

    protected void initView() {
        answerLayout = (LinearLayout) findViewById(R.id.answerLayout);
        tvAnswer = (TextView) findViewById(R.id.tvAnswer);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }


}
