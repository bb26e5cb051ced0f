/*
 * Shows the account balance and lets the user ask for it to be refunded. When the view is set up,
 * the card type list is requested. Its first entry decides the displayed amount and whether the
 * submit button gets a refund handler. That handler sends the balance and card number through
 * ApplyRefundAction. A "27-" failure routes the user to ActivityFaceridingContract. The header
 * link opens the refund record screen.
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

/*
 * 我的钱包-余额管理
 */
public class ActivityMypurseManage extends NormalTitleActivity implements QueryQrcardTypeListAction.Inter_QrcardTypeList, ApplyRefundAction.Inter_ApplyRefundInfo {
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
        setContentView(R.layout.activity_mypursemanage);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_mypursemanage_title));
        // Requested during view setup so the balance loads on opening; the progress shown inside
        // is dismissed by either query callback.
        requestQrcardTypeList();
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setText(getString(R.string.app_applyrecord));
        tv_more.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The record screen is opened with type "0" under the key "type".
            bundle.putString("type", "0");
            transAty(ActivityRefundRecord.class, bundle);
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        tv_amount = findViewById(R.id.tv_amount);
        btn_submit = findViewById(R.id.btn_submit);
        tv_more = findViewById(R.id.tv_more);
    }

    private void requestQrcardTypeList() {
        showProgress();
        QueryQrcardTypeListAction queryQrcardTypeListAction = new QueryQrcardTypeListAction(this, this);
        QueryQrcardTypeListBody body = new QueryQrcardTypeListBody();
        // The face flag "0" is the only field set on the request body.
        body.setFaceFlag("0");
        queryQrcardTypeListAction.sendAction(body);

    }

    private void refreshUI(GetQrcardTypeListBean getBean) {
        // Only the first entry is used. An empty list throws here inside the success callback's
        // try block, which then shows the generic dialog.
        GetQrcardTypeListBean.QrCardTypeListBean bean = getBean.getQrCardTypeList().get(0);
        // Trade type "01" shows zero and leaves the submit button without a listener, so tapping
        // it does nothing.
        if (bean.getTradeType().equals("01")) {
            tv_amount.setText("0.00");
        } else {
            // 刷新界面余额
            Integer balance = bean.getBalance();
            if (null != balance && balance.intValue() > 0) {
                // The balance is an integer in hundredths, so 1234 shows "12.34". BigDecimal keeps
                // the smallest exact scale, so 100 shows "1" and 150 shows "1.5". Dividing by 100
                // always terminates, so no ArithmeticException occurs.
                String amountStr = new BigDecimal(balance.intValue()).divide(new BigDecimal(100)).toString();
                tv_amount.setText(amountStr);
                // The lambda captures this entry, so the refund uses the balance and card number
                // as loaded, not a later value.
                btn_submit.setOnClickListener(v -> requestForRefund(bean));
            } else {
                tv_amount.setText("0.00");
            }
        }
    }

    //申请退余额
    private void requestForRefund(GetQrcardTypeListBean.QrCardTypeListBean getBean) {
        // The balance is sent in raw hundredths as a string, for example "1234", not the divided
        // amount shown on screen.
        ApplyRefundBody body = new ApplyRefundBody(getBean.getBalance() + "","退余额", sharePreferenceLogin.getLoginPhone(),
                "0",getBean.getCardNo());
        new ApplyRefundAction(this, this).sendAction(body);
    }

    @Override
    public void onQueryQrcardTypeListSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String errorflag = getinfo.get(0);
            if (errorflag.equals("01")) {
                GetQrcardTypeListBean mBean = new GetQrcardTypeListBean();
                mBean = JsonComomUtils.parseAllInfo(getinfo.get(2), mBean);
                refreshUI(mBean);
            } else {
                //对其他错误进行相应的提示
                checkAllUpadate(errorflag,getinfo);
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
        // The success message is shown through the same dialog used for errors.
        showExceptionAlertDialog(getString(R.string.app_applysuccess));
    }

    @Override
    public void onApplyRefundFaild(String resmsg) {
        dissmissProgress();
        Log.e("YC","退押金resmsg="+resmsg);
        // Text after the three-character "27-" prefix is shown, so "27-abc" shows "abc", and the
        // dialog's button opens ActivityFaceridingContract; any other failure is shown unchanged.
        if (resmsg.startsWith("27-")) {
            showAlertDialog(resmsg.substring(3), v->{
                transAty(ActivityFaceridingContract.class);
            });
        } else {
            showExceptionAlertDialog(resmsg);
        }
    }
}
