/*
 * Lets the user pay the deposit for face-riding registration. It shows the deposit from the
 * card-type bean passed in the intent and lists the "prepay" pay ways from the stored city
 * parameters. On submit it sends a unified pay request, and routes the reply by its code to the
 * payment SDK that matches the selected pay-way code. For routes 23, 24 and 26 it records the
 * merchant order number and sets pay_flag. When the user comes back to this screen, onResume then
 * shows a confirm dialog whose next button queries the order and finishes the screen on success.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.PayUnifyV2Action;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryOrderPayAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.CcbBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionAlipayBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionWechattBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.PaypursePaytypeLvAdapter;
import com.prinolix.qrcode.guizhou.panzhou.view.dialog.CommAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付押金
 */
public class ActivityFaceridingRegisterPaydeposite extends NormalTitleActivity implements PayUnifyV2Action.PayUnifyCallBack, QueryOrderPayAction.Inter_Queryorderpayinfo {

    private Button btn_submit;
    private GridView gv_money;
    /**
     * Filled in beforeLayout from the stored parameter JSON; its pay-way list feeds the pay type
     * list.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private ListView lv_paytype;
    private NowMoneyGridAdapter moneyGridAdapter;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    private CountDownTimer timer;
    /**
     * Supplies the card number, card code and deposit for both the amount grid and the pay
     * request; it is read in beforeLayout, so it is set before the views are initialised.
     */
    private GetQrcardTypeListBean.QrCardTypeListBean infoBean;
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<PaytypePrepayBean>();
    /**
     * merchantOrderNo and pay_flag together gate the confirm dialog in showOrderConfirm; the flag
     * is cleared once the dialog shows, so it appears once per payment attempt.
     */
    private String merchantOrderNo;
    private boolean pay_flag = false;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        // Must run before initPrePaytype, which reads getCityQrParamConfig from this bean.
        loadQrcodeParamBean = JsonComomUtils
                .parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        initPrePaytype();

        infoBean= (GetQrcardTypeListBean.QrCardTypeListBean) getIntent().getSerializableExtra("intent_infobean");
    }

    private void initPrePaytype() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        paytypePrepayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWay =
                loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWay.size(); i++) {
            // Only pay ways whose type is "prepay" are kept, in their config order; if none match,
            // the list stays empty.
            if(payWay.get(i).getPayWayType().equals("prepay")){
                PaytypePrepayBean bean=new PaytypePrepayBean();
                bean.setPayWayCode(payWay.get(i).getPayWayCode());
                bean.setPayWayName(payWay.get(i).getPayWayName());
                paytypePrepayBeans.add(bean);
            }
        }
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding_registerpaydeposite);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_registerpaydeposite_title));
        // Relies on btn_submit having been bound in onCreatebindView before this runs.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForPayUnity();
                // The button is disabled and greyed until startTimer re-enables it after 3
                // seconds, which limits repeated pay requests from quick taps.
                btn_submit.setEnabled(false);
                btn_submit.setBackground(MyDrawableUtils.getDrawble(ActivityFaceridingRegisterPaydeposite.this, R.drawable.shape_aty_common_nextbutton_gray));
                startTimer();
            }
        });
        initGridMoney();
        initListViewPaytype();
    }

    private void requestForPayUnity() {
        // Sends the code of the pay way selected in the list and the deposit as a decimal string;
        // the reply arrives in onPayUnifySuccess or onPayUnifyFailed.
        new PayUnifyV2Action(this,this).sendAction("0", "22", infoBean.getCardNo(),
                paypursePaytypeLvAdapter.getPaytypeCode(),sharePreferenceLogin.getLoginPhone(), infoBean.getQrcardCode(), infoBean.getDeposit() + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the user returns from the external payment app, which is when the confirm
        // dialog is meant to appear.
        showOrderConfirm();
    }

    private void showOrderConfirm() {
        // pay_flag is cleared before the dialog is built, so later resumes do not show it again
        // until startToPay sets the flag for a new payment.
        if ((!TextUtils.isEmpty(merchantOrderNo))&&pay_flag) {
            pay_flag = false;
            CommAlertDialog.showDialogRightNodismiss(mActivity, getString(R.string.app_alertdialog_title), "1.若您已确认支付完成，请点击“下一步”继续开通刷脸乘车功能；\n2.支付结果通常会及时刷新，但请您理解由于网络异常，支付结果可能存在延迟情况，请您耐心等待。",getString(R.string.app_cancel),getString(R.string.app_next), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the screen without querying the order.
                    finish();
                }
            },new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPayOrderInfo();
                }
            });
        }
    }

    private void startTimer() {
        // Runs for 3000 ms with 1000 ms ticks; only onFinish does any work, restoring the button
        // and its normal background.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                btn_submit.setEnabled(true);
                btn_submit.setBackground(MyDrawableUtils.getDrawble(ActivityFaceridingRegisterPaydeposite.this, R.drawable.shape_aty_common_nextbutton));
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from touching the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row is stored in the adapter, and notifyDataSetChanged redraws the
                // rows so the mark moves; getPaytypeCode later reads this choice.
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化金额GridView
     */
    private void initGridMoney() {
        // The grid holds one cell, the deposit as a string, e.g. "2000".
        String[] strings ={String.valueOf(infoBean.getDeposit())};
        moneyGridAdapter = new NowMoneyGridAdapter(this, strings);
        gv_money.setAdapter(moneyGridAdapter);
    }


    /**
     * 新U支付跳转第三方app支付页面
     *
     * @param getinfo
     */
    private void solveGWPayCallback(ArrayList<String> getinfo) {
        try {
            // Index 0 of getinfo holds the result code, index 1 a message and index 2 the JSON
            // payload, as used here. Codes other than "01" and "31" go to checkAllUpadate with the
            // whole list. Any exception, such as a missing index, shows the generic error dialog.
            String errorcode = getinfo.get(0);
            if (errorcode.equals("01")) {
                startToPay(getinfo);
            } else if (errorcode.equals("31")) {
                showExceptionAlertDialog(getinfo.get(1));
            } else {
                checkAllUpadate(errorcode, getinfo);
            }

        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * 按所选支付方式拉起第三方支付
     *
     * @param getinfo
     */
    private void startToPay(ArrayList<String> getinfo) {
        // Branches 20 and 80 leave merchantOrderNo and pay_flag untouched, so no confirm dialog
        // follows on return for those pay ways.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("20")) {//20-微信支付
            WeichatBean weichatbean = new WeichatBean();
            weichatbean = JsonComomUtils.parseAllInfo(getinfo.get(2), weichatbean);
            PayUtils.weichatPay(this, weichatbean);
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("80")) {//80-建设银行支付
            CcbBean ccbBean = new CcbBean();
            ccbBean = JsonComomUtils.parseAllInfo(getinfo.get(2), ccbBean);
            PayUtils.ccbPay(this, ccbBean.getPayParam());
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("23")) {//23-银联-支付宝支付
            UnionAlipayBean unionAlipayBean = new UnionAlipayBean();
            unionAlipayBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionAlipayBean);
            merchantOrderNo = unionAlipayBean.getMerchantOderNo();
            pay_flag = true;
            PayUtils.unionAliPay(this, new GsonBuilder().disableHtmlEscaping().create().toJson(unionAlipayBean.getPayParam()), new UnifyPayListener() {
                @Override
                public void onResult(String s, String s1) {
                }
            });

        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("24")) {//24-云闪付--银联支付
            pay_flag = true;
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionBean);
            merchantOrderNo = unionBean.getMerchantOderNo();

                // Only the tn field of the pay parameters is handed to the payment call.
                PayUtils.unionPay(this, unionBean.getPayParam().getTn());
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("26")) {//26-银联-微信支付
            pay_flag = true;
            UnionWechattBean wechattBean = new UnionWechattBean();
            wechattBean = JsonComomUtils.parseAllInfo(getinfo.get(2), wechattBean);
            merchantOrderNo = wechattBean.getMerchantOderNo();
            PayUtils.unionWechat(this, new Gson().toJson(wechattBean.getPayParam()), new UnifyPayListener() {
                @Override
                public void onResult(String s, String s1) {
                    "0000".equals(s);
                }
            });
        } else {
            // Reached for any selected code that matches none of the branches above.
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        gv_money = (GridView) findViewById(R.id.gvmoney);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
    }

    /**
     * 申请查询订单
     */
    private void requestPayOrderInfo() {
        // Looks the order up by the merchant order number saved in startToPay; the reply goes to
        // onQueryorderpaySucces or onQueryorderpayFaild.
        new QueryOrderPayAction(this, this).sendAction("gateway", "merchantOrderNo",
                merchantOrderNo, 0, 0, "");
    }

    /**
     * 申请支付
     */
    @Override
    public void onPayUnifySuccess(ArrayList<String> getinfo) {
        // The progress indicator is dismissed before the reply is routed.
        dissmissProgress();
        solveGWPayCallback(getinfo);
    }

    /**
     * 申请支付失败
     */
    @Override
    public void onPayUnifyFailed(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }

    //查询支付订单
    @Override
    public void onQueryorderpaySucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String errorcode = getinfo.get(0);
            if (errorcode.equals("01")) {

                // Only the first entry of orderList is read. An empty list or a missing key
                // throws, and the catch below closes the dialog and shows the generic error. A
                // status other than the three checked leaves the dialog open with no message.
                JSONObject jsonObject = new JSONObject(getinfo.get(2));
                JSONArray orderList = jsonObject.getJSONArray("orderList");
                JSONObject object = (JSONObject) orderList.get(0);
                String status = object.getString("orderStatus");

                // The confirm dialog is closed explicitly before finishing, because no dialog
                // action dismisses it.
                if(status.equals("success")){
                    CommAlertDialog.dismissDialog();
                    finish();
                }
                if(status.equals("failed")){
                    CommAlertDialog.dismissDialog();
                    ToastUtils.showToast(this, "支付失败");
                }
                // On "unknown" the dialog stays open, so the user can press next again to
                // re-query.
                if(status.equals("unknown")){
                    ToastUtils.showToast(this, "支付订单状态确认中");
                }
            } else {
                //其它异常处理
                checkAllUpadate(errorcode, getinfo);
            }
        } catch (Exception e) {
            CommAlertDialog.dismissDialog();
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryorderpayFaild(String resmsg) {
        dissmissProgress();
        // The confirm dialog is closed before the error dialog appears, so the two do not stack.
        CommAlertDialog.dismissDialog();
        showExceptionAlertDialog(resmsg);
    }

    /**
     * 显示押金金额的gridview
     */
    class NowMoneyGridAdapter extends BaseAdapter {
        /**
         * Shows the amount cells in the money grid; the values are strings in fen.
         */
        private Context mycontext;
        private boolean isnet_money_select = false;
        private String[] money_selects;

        public NowMoneyGridAdapter(Context context, String[] net_money_select) {
            mycontext = context;
            money_selects = net_money_select;
            // The constructor always sets this flag, so getView treats every value as fen.
            isnet_money_select = true;
        }

        @Override
        public int getCount() {
            return money_selects.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A recycled cell view is reused as is; only a new one is inflated.
                convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect, parent, false);
            }
            TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            // Fen to yuan by BigDecimal: "2000" gives "20元" and "150" gives "1.5元". Dividing by
            // 100 always yields a terminating decimal, so divide without a scale does not throw.
            if (isnet_money_select) {
                //传入的是分，转成元
                tv_money.setText(new BigDecimal(money_selects[position]).divide(new BigDecimal(100)).toString() + "元");
            } else {
                tv_money.setText(money_selects[position] + "元");
            }
            // Every cell is drawn in the selected style with white text; there is no per-cell
            // choice to track.
            tv_money.setBackgroundDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_faceriding_paydeposite_money_select));
            tv_money.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.white));
            return convertView;
        }
    }

}
