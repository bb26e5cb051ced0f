/*
 * Shows the deposit for the card type returned with face flag "1" and lets the user apply for its
 * refund. The type-list request starts in onCreateInitView. Its success callback parses the
 * response and hands it to refreshUI, which shows the amount and wires the submit button to
 * requestForRefund. The refund callbacks then show a result dialog or route to the contract
 * screen. onCreatebindView must already have bound the three view fields when onCreateInitView
 * runs, since that method uses tv_more at once.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingContract;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ApplyRefundAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryQrcardTypeListAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityDepositeManage extends NormalTitleActivity implements QueryQrcardTypeListAction.Inter_QrcardTypeList, ApplyRefundAction.Inter_ApplyRefundInfo {

    private TextView tv_amount;
    private Button btn_submit;
    private TextView tv_more;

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
        setContentView(R.layout.activity_depositemanage);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_depositemanage_title));
        requestQrcardTypeList();
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setText(getString(R.string.app_applyrecord));
        // The "1" type extra is passed to the refund record screen with the bundle.
        tv_more.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putString("type","1");
            transAty(ActivityRefundRecord.class,bundle);
        });

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_more = (TextView) findViewById(R.id.tv_more);
    }

    /**
     * The progress indicator shown here is dismissed by both the success and failure callbacks of
     * this query.
     */
    private void requestQrcardTypeList() {
        showProgress();
        QueryQrcardTypeListAction action = new QueryQrcardTypeListAction(this, this);
        QueryQrcardTypeListBody body = new QueryQrcardTypeListBody();
        body.setFaceFlag("1");
        action.sendAction(body);

    }

    private void refreshUI(GetQrcardTypeListBean getBean) {
        // With a null or empty list the amount reads "0.00" and no click listener is set, so the
        // submit button does nothing.
        if (getBean.getQrCardTypeList() == null || getBean.getQrCardTypeList().size() == 0) {
            tv_amount.setText("0.00");
            return;
        }

        // Only the first card type in the list is used; any further entries are ignored.
        final GetQrcardTypeListBean.QrCardTypeListBean qrCardTypeListBean = getBean.getQrCardTypeList().get(0);
        final Integer depo = qrCardTypeListBean.getDeposit();
        if (depo != null && depo > 0) {
            // deposit is stored in fen, shown in yuan
            BigDecimal amountFen = new BigDecimal(depo);
            // Dividing by 100 always gives an exact decimal, so divide needs no rounding mode. For
            // example, 1500 gives "15" and 1550 gives "15.5", since toString keeps the quotient's
            // own scale rather than two places.
            BigDecimal amountYuan = amountFen.divide(new BigDecimal(100));
            String amoutText = amountYuan.toString();
            tv_amount.setText(amoutText);
            btn_submit.setOnClickListener(view -> {
                requestForRefund(qrCardTypeListBean);
            });
        } else {
            tv_amount.setText("0.00");
            return;
        }


    }

    private void requestForRefund(GetQrcardTypeListBean.QrCardTypeListBean getBean) {
        // The deposit is sent unconverted, in fen, as a string; for example, 1500 becomes "1500".
        // The phone comes from the saved login and the card number from the same list entry.
        ApplyRefundBody body = new ApplyRefundBody("" + getBean.getDeposit(), "退押金", sharePreferenceLogin.getLoginPhone(), "1", getBean.getCardNo());
        ApplyRefundAction action = new ApplyRefundAction(this, this);

        action.sendAction(body);
    }

    @Override
    public void onQueryQrcardTypeListSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // Index 0 holds the result code and index 2 the JSON payload. Any other code goes to
            // checkAllUpadate, and any exception, such as a short list or a failed parse, ends in
            // the generic exception dialog.
            String operType = getinfo.get(0);
            if (operType.equals("01")) {
                GetQrcardTypeListBean getBean = new GetQrcardTypeListBean();
                getBean = JsonComomUtils.parseAllInfo(getinfo.get(2), getBean);
                refreshUI(getBean);
            } else {
                checkAllUpadate(operType, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryQrcardTypeListFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }

    @Override
    public void onApplyRefundSuccess(JsonObject getinfo) {
        dissmissProgress();
        showExceptionAlertDialog(getString(R.string.app_applysuccess));
    }

    @Override
    public void onApplyRefundFaild(String resmsg) {
        dissmissProgress();
        Log.e("YC","退押金resmsg="+resmsg);
        // A message such as "27-text" drops its three-character prefix. The dialog then shows only
        // "text", and its button opens the face-riding contract screen.
        if(resmsg.startsWith("27-")){
            showAlertDialog(resmsg.substring(3),view -> {
                transAty(ActivityFaceridingContract.class);
            });
        }else {
            showExceptionAlertDialog(resmsg);
        }
    }
}
