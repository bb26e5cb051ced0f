/*
 * Lets the user send a suggestion made of up to three preset questions plus free text.
 * onCreatebindView binds the views, and onCreateInitView then fills the list and wires the submit
 * button. Taps on the list arrive through onClick(int), which flips a bean's flag and keeps
 * selectCount in step. Submit joins the flagged questions and the text with "$" and hands the
 * result to MessageOnlineAction. The server reply comes back through onQuerySuccess or
 * onQueryFaild.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.MessageOnlineAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MessageSelectBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.MessageSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 留言板
 */
public class ActivityMessageOnline extends NormalTitleActivity implements MessageSelectAdapter.OnItemClickListener, MessageOnlineAction.Inter_MessageOnline {
    /**
     * Replaced in beforeLayout by the result of parsing the stored parameter info, so it holds
     * that parsed state from layout onward.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private RecyclerView rv_message_select;
    private EditText et_phone, et_content;
    private Button btn_submit;

    /**
     * Always equals the number of beans whose select flag is true, because onClick changes both
     * together; onClick keeps it between 0 and 3.
     */
    private int selectCount = 0;
    private MessageSelectAdapter setAdapter;
    /**
     * This list is shared with the adapter, so flag changes become visible once
     * notifyDataSetChanged is called.
     */
    private List<MessageSelectBean> messageSelectBeans = new ArrayList<>();

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_message_online);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("留言板");
        // initListView uses rv_message_select, so onCreatebindView must already have assigned the
        // views or this throws a NullPointerException.
        initListView();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected question gets a trailing "$", then the trimmed text is appended,
                // so selections A and B with text x give "A$B$x".
                StringBuilder sb = new StringBuilder();
                for (MessageSelectBean bean : messageSelectBeans) {
                    if (bean.isSelect()) {
                        sb.append(bean.getMessage() + "$");
                    }
                }
                sb.append(et_content.getText().toString().trim());
                String suggestMsg = sb.toString();
                // With empty text the string ends in the separator, so "A$B$" becomes "A$B"; with
                // nothing selected and no text it stays empty and only the toast is shown.
                if (suggestMsg.endsWith("$")) {
                    suggestMsg = suggestMsg.substring(0,suggestMsg.length()-1);
                }
                if (TextUtils.isEmpty(suggestMsg)) {
                    ToastUtils.showToast(ActivityMessageOnline.this, "请选择或输入建议内容");
                } else {
                    // The reply arrives asynchronously in onQuerySuccess or onQueryFaild on this
                    // activity.
                    new MessageOnlineAction(mActivity, ActivityMessageOnline.this).sendAction(-1, suggestMsg, "submitSuggest");

                }
            }
        });
    }

    private void initListView() {
        // Six fixed questions, all starting unselected, which matches selectCount starting at 0.
        messageSelectBeans.add(new MessageSelectBean("为什么公交卡在APP上充值后，钱没到卡里来？"));
        messageSelectBeans.add(new MessageSelectBean("充值补登区在哪里？"));
        messageSelectBeans.add(new MessageSelectBean("把卡贴在公交车刷卡车载机左侧面没有反应？"));
        messageSelectBeans.add(new MessageSelectBean("把交通卡贴在公交车刷卡车载机左侧面补登时，提示无补登订单？"));
        messageSelectBeans.add(new MessageSelectBean("公交卡充值补登失败可以再次补登吗？"));
        messageSelectBeans.add(new MessageSelectBean("公交卡充值补登失败后，要几天才能再次补登？"));
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(ActivityMessageOnline.this);
        rv_message_select.setLayoutManager(linearLayoutManager);
        setAdapter = new MessageSelectAdapter(this, messageSelectBeans, this);
        rv_message_select.setAdapter(setAdapter);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        rv_message_select = findViewById(R.id.rv_message_select);
        et_phone = findViewById(R.id.et_phone);
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(int position) {
        // Deselecting is always allowed; with three already selected, tapping a fourth shows the
        // toast and returns before notify, leaving the list unchanged.
        if (messageSelectBeans.get(position).isSelect()) {
            selectCount--;
            messageSelectBeans.get(position).setSelect(false);
        } else {
            if (selectCount >= 3) {
                ToastUtils.showToast(ActivityMessageOnline.this, "最多只能选择三个问题");
                return;
            }
            selectCount++;
            messageSelectBeans.get(position).setSelect(true);
        }

        setAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuerySuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // Index 0 is the status flag, and "01" means success: the dialog's button closes this
            // screen. Other flags go with the whole list to checkAllUpadate. An exception, such as
            // an empty list or a null flag, falls through to the generic dialog.
            String errorflag = getinfo.get(0);
            if (errorflag.equals("01")) {
                showAlertDialog("建议提交成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                //对其他错误进行相应的提示
                checkAllUpadate(errorflag,getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryFaild(String resmsg) {
        dissmissProgress();
        // The failure text is shown as a short toast and the screen stays open for another try.
        ToastUtils.showToast(ActivityMessageOnline.this, resmsg);
    }
}
