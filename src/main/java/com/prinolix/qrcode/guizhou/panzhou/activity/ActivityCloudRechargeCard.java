/*
 * Hosts the top-up fragment and settles the outcome of a payment. Three routes reach paySuccess:
 * an Alipay result on aliHandler with status 9000, an activity result whose pay_result is
 * "success", or an order lookup whose first order reads "success". ispay marks a payment in
 * progress, and onResume turns it into a single lookup by merchantOderNo, so a channel that simply
 * returns to this screen is still checked. paySuccess has the fragment store the card number, then
 * shows the success dialog.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.fragment.cloudrechargecard.FrgCloudRechargeCardTopay;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryOrderPayAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetOrderPayBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 乘车码充值: hosts FrgCloudRechargeCardTopay. When a pay channel hands back (Alipay through
 * aliHandler, the others by returning to this screen) the order is looked up and its state shown.
 */
public class ActivityCloudRechargeCard extends NormalTitleActivity implements QueryOrderPayAction.Inter_Queryorderpayinfo {
    /**
     * Public so the fragment can read it; beforeLayout refills it from the stored parameter JSON.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * Read and cleared only here. Each route that settles a payment clears it first, so one
     * setting leads to at most one lookup.
     */
    public boolean ispay;
    /**
     * The order number the lookup sends; while it is null, checkOrder does nothing.
     */
    public String merchantOderNo;
    private FrgCloudRechargeCardTopay frgTopay;

    /**
     * Bound to the main looper, so the dialogs and fragment calls below run on the UI thread
     * whatever thread posts the message. msg.obj must be a Map of result fields.
     */
    public Handler aliHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            ispay = false;
            // Only status 9000 counts as paid at once. Any other status asks the server, so the
            // order's recorded state decides.
            if ("9000".equals(result.get("resultStatus"))) {
                paySuccess();
            } else {
                checkOrder();
            }
        }
    };

    @Override
    protected void beforeLayout() {
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_cloudrechargecard);
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getString(R.string.home_function2));
        frgTopay = new FrgCloudRechargeCardTopay();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_recharge, frgTopay).commit();
    }

    public void showCloudRechargeCardProgress() {
        showProgress();
    }

    public void dissmissCloudRechargeCardProgress() {
        dissmissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A payment left this screen and it came back with no success result. Clearing the flag
        // first stops a later resume from querying again.
        if (ispay) {
            ispay = false;
            checkOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or any other pay_result changes nothing. Because onActivityResult runs
        // before onResume, ispay is still set and onResume does the lookup.
        if (data != null && "success".equals(data.getStringExtra("pay_result"))) {
            ispay = false;
            paySuccess();
        }
    }

    private void checkOrder() {
        if (merchantOderNo == null) return;
        showProgress();
        new QueryOrderPayAction(this, this).sendAction("gateway", "merchantOrderNo", merchantOderNo, 0, 0, "");
    }

    private void paySuccess() {
        frgTopay.saveCardNo();
        showDialogBySure(getString(R.string.cloudrecharge_pay_success));
    }

    @Override
    public void onQueryorderpaySucces(ArrayList<String> getinfo) {
        dissmissProgress();
        if (!getinfo.get(0).equals("01")) {
            checkAllUpadate(getinfo.get(0), getinfo);
            return;
        }
        GetOrderPayBean bean = JsonComomUtils.parseAllInfo(getinfo.get(2), new GetOrderPayBean());
        // Only the first order's status counts; a null or empty order list is reported as unpaid.
        if (bean.getOrderList() != null && !bean.getOrderList().isEmpty()
                && "success".equals(bean.getOrderList().get(0).getOrderStatus())) {
            paySuccess();
        } else {
            showDialogBySure(getString(R.string.cloudrecharge_pay_unpaid));
        }
    }

    @Override
    public void onQueryorderpayFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg, false);
    }
}
