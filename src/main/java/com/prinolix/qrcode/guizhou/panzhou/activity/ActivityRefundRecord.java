/*
 * Lists refund applications for the logged-in phone number, either balance refunds or deposit
 * refunds. beforeLayout reads the intent's "type" extra, which sets the starting mode and whether
 * the tab selector is shown; tapping a tab flips isdeposite and requests the list again.
 * requestRefundRecord shows progress and sends the refund type, and the activity itself receives
 * the reply through its two callbacks. These callbacks dismiss the progress, unwrap the nested
 * JSON and pass the list to refreshUI.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.RefundRecordAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.RefundRecordDataBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.RefundRecordsListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityRefundRecord extends NormalTitleActivity implements RefundRecordAction.Inter_ApplyRefundInfo {

    private RecyclerView rl_content;
    private LinearLayout ll_select;
    private BaseRecyclerAdapter mAdapter;
    private ImageView iv_noinfo;
    /**
     * True while deposit refunds are shown; it decides the refund type sent and the label and icon
     * each row gets.
     */
    private boolean isdeposite = false;
    /**
     * Entry mode: "1" for deposit refunds, "0" for balance refunds, "3" for the full record with
     * both tabs; "3" is also used when the extra is missing or empty.
     */
    private String aty_type = "3";
    private TextView tv_face;
    private TextView tv_qrcode;
    private View v_face;
    private View v_qrcode;
    private RelativeLayout rl_qrcode;
    private RelativeLayout rl_face;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Read here so that aty_type is already set when onCreateInitView branches on it.
        String stringExtra = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(stringExtra)) {
            aty_type = stringExtra;
        }
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_refundrecord);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.refundrecord_title));

        //点击押金退款
        if (aty_type.equals("1")) {
            ll_select.setVisibility(View.GONE);
            isdeposite = true;
        }
        //点击余额退款
        if (aty_type.equals("0")) {
            ll_select.setVisibility(View.GONE);
            isdeposite = false;
        }
        //点击退款记录
        if (aty_type.equals("3")) {
            ll_select.setVisibility(View.VISIBLE);
            isdeposite = false;
        }

        // The adapter starts on an empty list; rows arrive only through refreshUI.
        List<RefundRecordsListBean.ListBean> list = new ArrayList<>();
        rl_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRecyclerAdapter<RefundRecordsListBean.ListBean>(R.layout.item_refundrecord, list) {
            @Override
            public void convert(BindingViewHolder holder, RefundRecordsListBean.ListBean item, int position) {
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_depositetype = (TextView) holder.getView(R.id.tv_depositetype);
                TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                // The refund amount is in cents and is divided without fixed decimals: "1250"
                // shows "12.5元" and "1200" shows "12元".
                BigDecimal transfer = new BigDecimal(item.getRefundAmount());
                transfer = transfer.divide(new BigDecimal(100));
                tv_amount.setText(transfer.toString() + "元");
                String status = item.getAuditStatus();
                // Statuses 0 and 1 both read as refunding; 2 means the application was rejected
                // and 3 means the refund is complete.
                if (status.equals("0")) {
                    tv_status.setText("退款中");
                } else if (status.equals("1")) {
                    tv_status.setText("退款中");
                } else  if (status.equals("2")) {
                    tv_status.setText("申请驳回");
                } else  if (status.equals("3")) {
                    tv_status.setText("退款完成");
                }
                // createTime is epoch milliseconds, formatted in the device's time zone.
                tv_time.setText(TimeUtils.millis2String(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
                String str = "";
                String qrCardNo = item.getQrCardNo();
                // The two characters at 0-based index 9 and 10 of the QR card number pick the card
                // kind; an empty number, or one of 10 characters or fewer, is treated as "01".
                if (!TextUtils.isEmpty(qrCardNo)&&qrCardNo.length()>10){
                    str = item.getQrCardNo().substring(9, 11);
                }else {
                    str = "01";
                }
                // Codes outside 01–08 keep the ordinary-card label.
                String card="普通卡";
                if (str.equals("01")) {
                    card = "普通卡";
                } else if (str.equals("02")) {
                    card = "老年卡";
                } else if (str.equals("03")) {
                    card = "学生卡";
                } else if (str.equals("04")) {
                    card = "爱心卡";
                } else if (str.equals("05")) {
                    card = "员工卡";
                } else if (str.equals("06")) {
                    card = "礼遇卡";
                } else if (str.equals("07")) {
                    card = "消防卡";
                } else if (str.equals("08")) {
                    card = "军人卡";
                }
                // Balance refunds are labelled as QR-code riding and deposit refunds as face
                // riding, each with its own icon.
                if (!isdeposite) {
                    tv_depositetype.setText(card + "刷码乘车");
                    tv_type.setText("余额退款");
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(MyDrawableUtils.getDrawble(ActivityRefundRecord.this, R.drawable.item_record_balance), null, null, null);
                } else {
                    tv_depositetype.setText(card + "刷脸乘车");
                    tv_type.setText("押金退款");
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(MyDrawableUtils.getDrawble(ActivityRefundRecord.this, R.drawable.item_record_deposite), null, null, null);
                }
            }
        };
        rl_content.setAdapter(mAdapter);

        // The face tab shows deposit refunds and the QR tab shows balance refunds; each tap
        // queries again for that refund type.
        rl_face.setOnClickListener(v -> {
            isdeposite = true;
            tv_face.setTextColor(MyDrawableUtils.getColor(ActivityRefundRecord.this, R.color.app_theme));
            v_face.setVisibility(View.VISIBLE);
            tv_qrcode.setTextColor(MyDrawableUtils.getColor(ActivityRefundRecord.this, R.color.comon_text_black_most));
            v_qrcode.setVisibility(View.GONE);
            requestRefundRecord();
        });
        rl_qrcode.setOnClickListener(v -> {
            isdeposite = false;
            tv_qrcode.setTextColor(MyDrawableUtils.getColor(ActivityRefundRecord.this, R.color.app_theme));
            v_qrcode.setVisibility(View.VISIBLE);
            tv_face.setTextColor(MyDrawableUtils.getColor(ActivityRefundRecord.this, R.color.comon_text_black_most));
            v_face.setVisibility(View.GONE);
            requestRefundRecord();
        });
        // The first load uses the mode chosen from the intent.
        requestRefundRecord();
    }

    private void requestRefundRecord() {
        showProgress();
        // The activity serves both as the context and as the callback listener for the reply.
        RefundRecordAction refundRecordAction = new RefundRecordAction(this, this);
        GetRefundRecordBody body = new GetRefundRecordBody(sharePreferenceLogin.getLoginPhone());
        if (isdeposite) {
            body.setRefundType("1");
        } else {
            body.setRefundType("0");
        }
        refundRecordAction.sendAction(body);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        tv_face = findViewById(R.id.tv_face);
        tv_qrcode = findViewById(R.id.tv_qrcode);
        v_face = findViewById(R.id.v_face);
        v_qrcode = findViewById(R.id.v_qrcode);
        rl_content = findViewById(R.id.rl_content);
        rl_qrcode = findViewById(R.id.rl_qrcode);
        rl_face = findViewById(R.id.rl_face);
        ll_select = findViewById(R.id.ll_select);
        iv_noinfo = findViewById(R.id.iv_noinfo);

    }

    /**
     * The reply nests a JSON string under data, so it is parsed twice: first the wrapper, then
     * data into the list bean; any parse error shows the generic dialog.
     */
    @Override
    public void onApplyRefundRecordSuccess(JsonObject getinfo) {
        dissmissProgress();
        Gson gson = new Gson();
        try {
            RefundRecordDataBean refundRecordDataBean = gson.fromJson(getinfo.toString(), RefundRecordDataBean.class);
            RefundRecordsListBean getRefundRecordBean = gson.fromJson(refundRecordDataBean.getData(), RefundRecordsListBean.class);
            refreshUI(getRefundRecordBean);
        } catch (Exception e) {
            showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    private void refreshUI(RefundRecordsListBean getRefundRecordBean) {
        // A missing or empty list hides the RecyclerView and shows the no-records image instead.
        if (getRefundRecordBean.list==null||getRefundRecordBean.list.size()==0){
            rl_content.setVisibility(View.GONE);
            iv_noinfo.setVisibility(View.VISIBLE);
        }else {
            rl_content.setVisibility(View.VISIBLE);
            iv_noinfo.setVisibility(View.GONE);
        }
        // Shows at most the first 20 records; subList is a view over the parsed list, not a copy.
        if (getRefundRecordBean.list != null && getRefundRecordBean.list.size() > 20) {
            mAdapter.setNewData(getRefundRecordBean.list.subList(0, 20));
        } else {
            mAdapter.setNewData(getRefundRecordBean.list);
        }
    }

    @Override
    public void onApplyRefundRecordFaild(String resmsg) {
        // Hides the progress before showing the server's failure message.
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
