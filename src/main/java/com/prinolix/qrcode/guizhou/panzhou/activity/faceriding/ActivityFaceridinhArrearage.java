/*
 * Loads the outstanding withholding orders for one card, lists each with its amount, shows the
 * count and the total, and pays all of them in one request. The card number comes from the
 * launching intent. The query response is parsed into getbean, and refreshUi copies its order list
 * into infolist, which both the adapter and the pay request read. onCreatebindView has to run
 * before onCreateInitView, because init uses rl_content and btn_submit. A successful payment only
 * shows a dialog and does not query the list again.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody;
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.PayForFaceArrearageAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryFaceArrearageAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetFaceArrearageListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityFaceridinhArrearage extends NormalTitleActivity implements QueryFaceArrearageAction.Inter_FaceArrearage, PayForFaceArrearageAction.Inter_PayForFaceArrearage {
    private TextView tv_amount, tv_num;
    private RecyclerView rl_content;
    private Button btn_submit;
    /**
     * Read from the intent extra "cardno" and sent as the card number in the query. getStringExtra
     * returns null when the extra is absent.
     */
    private String cardno;

    private BaseRecyclerAdapter<GetFaceArrearageListBean.WithholdOrderListBean> mAdapter;
    /**
     * Stays null until a query succeeds, so every reader checks for null first.
     */
    private ArrayList<GetFaceArrearageListBean.WithholdOrderListBean> infolist;
    private GetFaceArrearageListBean getbean;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        cardno = getIntent().getStringExtra("cardno");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding_arrearage);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_arrearage_title));
        // rl_content must already be bound here, or this call throws a NullPointerException.
        rl_content.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // infolist is still null when the adapter is built. Rows arrive later through setNewData
        // in refreshUi.
        mAdapter = new BaseRecyclerAdapter<GetFaceArrearageListBean.WithholdOrderListBean>
                (R.layout.item_faceriding_arrearage, infolist) {
            @Override
            public void convert(BindingViewHolder holder, GetFaceArrearageListBean.WithholdOrderListBean item, int position) {
                // pay amount is given in cents
                int money_int = item.getPayAmount();
                String time = item.getTradeTime();
                // Dividing by 100 always gives a terminating decimal, so the exact BigDecimal
                // divide cannot throw. For example, 1234 becomes 12.34 and is shown as "12.34元",
                // and 5 becomes 0.05 and is shown as "0.05元".
                BigDecimal divide_money = new BigDecimal(money_int).divide(new BigDecimal(100));
                String money = Double.parseDouble(divide_money.toString()) + "";
                String money2 = String.format("%.2f", Double.parseDouble(money));
                TextView tv_amount = holder.getView(R.id.tv_amount);
                TextView tv_time = holder.getView(R.id.tv_time);
                tv_amount.setText(money2 + "元");
                tv_time.setText(time);
            }
        };
        rl_content.setAdapter(mAdapter);
        btn_submit.setOnClickListener(view -> {
            // Tapping the button before a successful query, or with an empty list, sends nothing.
            if((infolist!=null)&&(infolist.size()>=1)){
                payForArrearage();
            }
        });
        queryArrearage();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

        tv_amount = findViewById(R.id.tv_amount);
        tv_num = findViewById(R.id.tv_num);
        rl_content = findViewById(R.id.rl_content);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void queryArrearage() {
        showProgress();
        QueryFaceArrearageAction queryFaceArrearageAction = new QueryFaceArrearageAction(this, this);
        QueryFaceArrearageBody body = new QueryFaceArrearageBody();
        body.setCardNo(cardno);
        queryFaceArrearageAction.sendAction(body);
    }

    private void payForArrearage() {
        showProgress();
        PayForFaceArrearageAction action = new PayForFaceArrearageAction(this, this);
        PayforFaceArrearageBody body = new PayforFaceArrearageBody();
        StringBuffer TradeIds = new StringBuffer("");
        // With one order the id is sent bare. With several, each id is followed by a comma, so ids
        // A and B give "A,B,".
        if(infolist.size()==1){
            body.setTradeIds(infolist.get(0).getTradeId());
        }else{
            for (int i = 0; i < infolist.size(); i++) {
                TradeIds.append(infolist.get(i).getTradeId()+",");
            }
            String append = new String(TradeIds);
            body.setTradeIds(append);
        }
        action.sendAction(body);
    }

    private void refreshUi() {
        // A ClassCastException here is caught by the query callback's catch, which shows the
        // generic error dialog.
        infolist = (ArrayList<GetFaceArrearageListBean.WithholdOrderListBean>) getbean.getWithholdOrderList();
        mAdapter.setNewData(infolist);
        // INVISIBLE hides the button and summary but keeps their layout space. An empty or null
        // list also raises a dialog saying there is nothing to pay.
        if((infolist!=null)&&(infolist.size()>0)){
            btn_submit.setVisibility(View.VISIBLE);
            tv_amount.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.VISIBLE);
        }else{
            btn_submit.setVisibility(View.INVISIBLE);
            tv_num.setVisibility(View.INVISIBLE);
            tv_amount.setVisibility(View.INVISIBLE);
            showExceptionAlertDialog("您没有需要补缴的费用");
        }
        // A null list skips building the summary text, so the views keep whatever text they had
        // before.
        if (infolist == null) {
            return;
        }
        String num = "您有" + infolist.size() + "笔补缴费用：";
        // The prefix is two characters, so the span from 2 colours every digit of the count.
        SpannableString text_num = CommonUtils.getClickableSpan(num, getResources().getColor(R.color.ui_red), 2, 2 + String.valueOf(infolist.size()).length(),null);
        tv_num.setText(text_num);
        // Amounts are summed in integer cents before one conversion. For example, 150 + 275 = 425,
        // which is shown as "合计: 4.25元".
        int money_int = 0;
        for (int i = 0; i < infolist.size(); i++) {
            int a = infolist.get(i).getPayAmount();
            money_int += a;
        }
        BigDecimal divide_money = new BigDecimal(money_int).divide(new BigDecimal(100));
        String money = Double.parseDouble(divide_money.toString()) + "";
        String money2 = String.format("%.2f", Double.parseDouble(money));
        String amount = "合计: " + money2 + "元";
        // The span starts at index 2, the colon after the two-character label, and runs to the
        // end, so it covers the figure and the unit.
        SpannableString text_amount = CommonUtils.getClickableSpan(amount, getResources().getColor(R.color.app_theme), 2, amount.length(),null);
        tv_amount.setText(text_amount);
    }

    @Override
    public void onQueryFaceArrearageSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // Element 0 holds the result code and element 2 holds the JSON body. Any other code
            // goes to checkAllUpadate. A short list or a parse failure lands in the catch.
            String resultno = getinfo.get(0);
            if (resultno.equals("01")) {
                getbean = new GetFaceArrearageListBean();
                // The parsed result replaces the fresh instance created on the line before.
                getbean = JsonComomUtils.parseAllInfo(getinfo.get(2), getbean);
                refreshUi();
            } else {
                checkAllUpadate(resultno, getinfo);
            }
        } catch (Exception ex) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryFaceArrearageFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }

    @Override
    public void onPayForFaceArrearageSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String resultno = getinfo.get(0);
            if (resultno.equals("01")) {
                // On success the list is not reloaded, so the paid orders stay on screen and the
                // button stays active.
                showExceptionAlertDialog(getString(R.string.app_success));
            } else {
                checkAllUpadate(resultno, getinfo);
            }
        } catch (Exception ex) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onPayForFaceArrearageFaild(String resmsg) {
        dissmissProgress();
        // A failed payment shows a toast, while a failed query shows a dialog.
        ToastUtils.showToast(this, resmsg);
    }
}
