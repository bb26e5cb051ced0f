/*
 * Lists the user's consumption records on two tabs, QR-code rides and face rides, switched by the
 * isqrcode flag. requestConsumeRecord sends ConsumeRecordNewAction with a pay purpose chosen by
 * that flag. onConsumeRecordNewSucces parses the returned JSON into GetConsumeRecordNewAction, and
 * refreshUI feeds at most 20 records to the BaseRecyclerAdapter. Each row's title also reads
 * isqrcode, so the flag steers both what is requested and how the rows are labelled.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ConsumeRecordNewAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetConsumeRecordNewAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityNewConsumrecords extends NormalTitleActivity implements ConsumeRecordNewAction.Inter_ConsumeRecordNew {

    private ImageView iv_noinfo;
    private TextView tv_face, tv_qrcode;
    private View v_face, v_qrcode;
    private RecyclerView rl_content;
    private RelativeLayout rl_qrcode, rl_face;

    /**
     * True selects the QR-code tab (pay purpose "01", rows titled 刷码乘车); false selects the face
     * tab (pay purpose "22", rows titled 刷脸乘车). The screen starts on the QR-code tab.
     */
    private boolean isqrcode = true;


    private BaseRecyclerAdapter mAdapter;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_newconsumrecords);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.consumrecords_type_consum));
        // rl_content, rl_face and rl_qrcode are only assigned in onCreatebindView, so that method
        // must have run before this one.
        rl_content.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        requestConsumeRecord();//new data
        // The adapter starts with an empty list; records arrive later through setNewData in
        // refreshUI.
        List<GetConsumeRecordNewAction.ConsumeDataListBean> listtem = new ArrayList<>();

        mAdapter = new BaseRecyclerAdapter<GetConsumeRecordNewAction.ConsumeDataListBean>(R.layout.item_newconsumrecords, listtem) {
            @Override
            public void convert(BindingViewHolder holder, GetConsumeRecordNewAction.ConsumeDataListBean datas, int position) {
                TextView telplate = (TextView) holder.getView(R.id.tv_type);
                TextView telStart = (TextView) holder.getView(R.id.tv_time);
                TextView telTime = (TextView) holder.getView(R.id.tv_amount);
                TextView telFilnishTime = (TextView) holder.getView(R.id.tv_status);
                TextView telPaytype = (TextView) holder.getView(R.id.tv_paytype);
                TextView telCardno = (TextView) holder.getView(R.id.tv_cardno);

                // Pay way "00" shows the balance label and "01" the Alipay face-withhold label;
                // any other code sets no text, so the row keeps whatever a recycled view last
                // held.
                if (datas.getPayWay().equals("00")) {
                    telPaytype.setText(getString(R.string.app_balance));
                } else if (datas.getPayWay().equals("01")) {
                    telPaytype.setText(getString(R.string.app_alipay_facewithhold));
                }
                // unitPrice is divided by 100 to show yuan, e.g. "250" becomes 2.5元 and "200"
                // becomes 2元.
                telTime.setText(new BigDecimal(datas.getUnitPrice()).divide(new BigDecimal(100)).toString() + "元");
                // Trade type "01" overrides both fields set above: the pay label becomes
                // app_balance_num and unitPrice is shown unscaled as a count, e.g. 3次.
                if (datas.getQrcardTradeType().equals("01")) {
                    telPaytype.setText(getString(R.string.app_balance_num));
                    telTime.setText(datas.getUnitPrice() + "次");
                }
                telCardno.setText(datas.getCardNo());
                // Statuses other than success, failed and waitNotify leave the status text unset,
                // so a recycled row can show an earlier record's status.
                if (datas.getOrderStatus().equals("success")) {//支付成功
                    telFilnishTime.setText(getString(R.string.app_paysuccess));
                } else if (datas.getOrderStatus().equals("failed")) {//支付失败
                    telFilnishTime.setText(getString(R.string.app_payfaild));
                } else if (datas.getOrderStatus().equals("waitNotify")) {//支付中
                    telFilnishTime.setText(getString(R.string.app_paywait));
                }
                telStart.setText(datas.getTradeTime());

                if (isqrcode) {
                    telplate.setText(datas.getCardName() + "刷码乘车");
                } else {
                    telplate.setText(datas.getCardName() + "刷脸乘车");
                }
            }
        };
        rl_content.setAdapter(mAdapter);


        // Switching tab flips isqrcode, highlights the chosen tab's text and underline, dims the
        // other tab, and fetches that tab's records.
        rl_face.setOnClickListener(v -> {
            isqrcode = false;
            tv_face.setTextColor(MyDrawableUtils.getColor(this, R.color.app_theme));
            v_face.setVisibility(View.VISIBLE);
            tv_qrcode.setTextColor(MyDrawableUtils.getColor(this, R.color.comon_text_black_most));
            v_qrcode.setVisibility(View.GONE);
            requestConsumeRecord();//new data
        });
        // Mirrors the face-tab handler for the QR-code tab.
        rl_qrcode.setOnClickListener(v -> {
            isqrcode = true;
            tv_qrcode.setTextColor(MyDrawableUtils.getColor(this, R.color.app_theme));
            v_qrcode.setVisibility(View.VISIBLE);
            tv_face.setTextColor(MyDrawableUtils.getColor(this, R.color.comon_text_black_most));
            v_face.setVisibility(View.GONE);
            requestConsumeRecord();//new data
        });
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
        iv_noinfo = findViewById(R.id.iv_noinfo);
    }


    private void requestConsumeRecord() {
        showProgress();
        ConsumeRecordNewAction consumeRecordAction;
        consumeRecordAction = new ConsumeRecordNewAction(this, this);
        QueryConsumeRecordRequestBody body=new QueryConsumeRecordRequestBody();
        // The pay purpose in the request body is the only difference between the two tabs'
        // queries.
        if (isqrcode){
            body.setPayPurpose("01");
        }else {
            body.setPayPurpose("22");
        }
        consumeRecordAction.sendAction(body);
    }


    private void refreshUI(GetConsumeRecordNewAction getbean) {
        // A null or empty list hides the RecyclerView and shows the no-info image instead.
        if (null == getbean.getConsumeDataList() || 0 == getbean.getConsumeDataList().size()) {
            rl_content.setVisibility(View.GONE);
            iv_noinfo.setVisibility(View.VISIBLE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            iv_noinfo.setVisibility(View.GONE);
        }

        //最多展示20条
        if (getbean.getConsumeDataList() != null && getbean.getConsumeDataList().size() > 20) {
            // Only the first 20 records are shown, e.g. 35 returned records display indices 0 to
            // 19; subList gives a view of the parsed list rather than a copy.
            mAdapter.setNewData(getbean.getConsumeDataList().subList(0, 20));
        } else {
            mAdapter.setNewData(getbean.getConsumeDataList());
        }
    }

    @Override
    public void onConsumeRecordNewSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // getinfo holds the result code at index 0 and the JSON payload at index 2; only code
            // "01" is treated as success and parsed.
            String resultCode = getinfo.get(0);
            if (resultCode.equals("01")) {
                GetConsumeRecordNewAction getbean = new GetConsumeRecordNewAction();
                getbean = JsonComomUtils.parseAllInfo(getinfo.get(2), getbean);
                refreshUI(getbean);
            } else {
                //系统级错误
                checkAllUpadate(resultCode, getinfo);
            }
        } catch (Exception e) {
            // A missing index, a null result code or any exception thrown while parsing or
            // refreshing ends here with a generic exception dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onConsumeRecordNewFaild(String resmsg) {
        dissmissProgress();
        // This failure callback passes its own message to the dialog, unlike the generic dialog in
        // the catch above.
        showExceptionAlertDialog(resmsg);
    }
}
