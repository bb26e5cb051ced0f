/*
 * Shows the QR code for one card passed in the intent, and picks which fragment to show from the
 * card's status, trade type and balance. Each onStart queries the card's status. onSuccess then
 * does one of three things: it forwards the card to registration, shows an error, or runs
 * judgePrePay or judgeNum. Those two either fetch QR data through requestForQrcode or show a
 * fragment straight away. onInitqrcodeSucces stores the parsed QR data, which getQrcodedata reads
 * later, and shows the matching fragment. The progress indicator opens at the first request and
 * closes only where the chain of requests ends.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.qrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.BigUtils;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeExceptionNum;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeshowNum;
import com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode.FrgQrcodeshowPrePay;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.InitQrcodeAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.InitQrcodeV2Action;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryQrUserInfoV2Action;
import com.prinolix.qrcode.guizhou.panzhou.net.action.UnRegisterQrcodeAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.InitQrcodeBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypeLaterPayBean;
import com.prinolix.qrcode.guizhou.panzhou.utils.Base64;

import java.util.ArrayList;
import java.util.List;

public class ActivityQrcode extends BackgroundTitleActivity implements InitQrcodeAction.Inter_initqrcode, QueryQrUserInfoV2Action.CallBack, InitQrcodeV2Action.Inter_initqrcode, UnRegisterQrcodeAction.Inter_unRegisterQrcode {
    private FrgQrcodeshowPrePay frgQrcodeshowPrePay;
    private FrgQrcodeNotOpen frgQrcodeNotOpen;
    private FrgQrcodeshowNum frgQrcodeshowNum;
    /**
     * Filled in beforeLayout from the stored parameter JSON; judgePrePay and initPaytypeLaterpay
     * read its city config.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * Replaced as a whole by each status response in onSuccess; later branching and the unregister
     * body read from it.
     */
    public QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    public ArrayList<PaytypeLaterPayBean> paytypeLaterPayBeans = new ArrayList<>();
    /**
     * Null until initPaytypeLaterpay runs, which happens only on the judgePrePay path.
     */
    public String paytypeLaterPayCode;
    private InitQrcodeBean initQrcodeBean;
    private QueryQrUserInfoV2Action queryQrUserInfoAction;
    private FrgQrcodeExceptionPrePay frgQrcodeExceptionPrePay;
    private FrgQrcodeExceptionNum frgQrcodeExceptionNum;
    /**
     * beforeLayout overwrites this default with the card from the intent. Its card code keys both
     * the status query and the QR init request.
     */
    public GetQrcardTypeListBean.QrCardTypeListBean cardcodeinfobean=new GetQrcardTypeListBean.QrCardTypeListBean();
    @Override
    protected void afterLayout() {
        super.afterLayout();

    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Must happen before onStart, because judgePrePay reads the city config from this bean.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        // The card chosen in ActivityQrcodeChooseCard arrives under "intent_infobean"; the same
        // key carries it on to ActivityNormalCardRegister.
        cardcodeinfobean=(GetQrcardTypeListBean.QrCardTypeListBean) getIntent().getSerializableExtra("intent_infobean");

        //防截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activtiy_qrcode);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.activtiy_qrcode_title));
        setMyTitleColor(R.color.transparency);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BigUtils.setLight(ActivityQrcode.this, 255);
        // Runs each time the activity starts again, so returning to this screen re-checks the card
        // status before any code is shown.
        requstForQrcodeUserInfo();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
    }

    public void requstForQrcodeUserInfo() {
        // This progress stays open through the following init request until a fragment or dialog
        // ends the chain.
        showProgress();
        queryQrUserInfoAction = new QueryQrUserInfoV2Action(ActivityQrcode.this, this);
        queryQrUserInfoAction.sendAction(cardcodeinfobean.getQrcardCode());
    }

    public void requestForQrcode() {
        // Reached while the status query's progress is still showing, so it is opened only when
        // not already visible.
        if (!progressIsShow()) {
            showProgress();
        }
        new InitQrcodeV2Action(this, this).sendAction(cardcodeinfobean.getQrcardCode());
    }

    /**
     * 用户注销二维码
     *
     * @param unregisterOtherCard 是否先注销绑定的人脸卡后再注销二维码
     */
    public void unRegisterQrcode(boolean unregisterOtherCard) {
        if (!progressIsShow()) {
            showProgress();
        }
        UnRegisterQrcodeBody body = new UnRegisterQrcodeBody();
        body.setQrCardNo(qrcodeStatusBean.getQrCardNo());
        // The face card id is added only when unregisterOtherCard is true; otherwise the body
        // carries only the QR card number.
        if (unregisterOtherCard) {
            body.setFaceCardId(qrcodeStatusBean.getOtherCardNo());
        }
        new UnRegisterQrcodeAction(this, this).sendAction(body);
    }

    /**
     * Replaces the content container with a new fragment chosen by frg_type: 0
     * FrgQrcodeshowPrePay, 6 FrgQrcodeshowNum, 1 FrgQrcodeNotOpen, 7 FrgQrcodeExceptionNum. Any
     * other value, such as the 2 from judgePrePay, gives FrgQrcodeExceptionPrePay. Each fragment
     * receives frg_type and cardno under "QRCODE_TYPE_KEY" and "CARDNO".
     */
    public void showFrg(int frg_type, String cardno) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager
                .beginTransaction();
        if (frg_type == 0) {
            frgQrcodeshowPrePay = new FrgQrcodeshowPrePay();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", frg_type);
            bundle.putString("CARDNO", cardno);
            frgQrcodeshowPrePay.setArguments(bundle);
            beginTransaction.replace(R.id.fl_qrcode_content, frgQrcodeshowPrePay);
        } else if (frg_type == 6) {
            frgQrcodeshowNum = new FrgQrcodeshowNum();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", frg_type);
            bundle.putString("CARDNO", cardno);
            frgQrcodeshowNum.setArguments(bundle);
            beginTransaction.replace(R.id.fl_qrcode_content, frgQrcodeshowNum);
        } else if (frg_type == 1) {
            frgQrcodeNotOpen = new FrgQrcodeNotOpen();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", frg_type);
            bundle.putString("CARDNO", cardno);
            frgQrcodeNotOpen.setArguments(bundle);
            beginTransaction.replace(R.id.fl_qrcode_content, frgQrcodeNotOpen);
        } else if (frg_type == 7) {
            frgQrcodeExceptionNum = new FrgQrcodeExceptionNum();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", frg_type);
            bundle.putString("CARDNO", cardno);
            frgQrcodeExceptionNum.setArguments(bundle);
            beginTransaction.replace(R.id.fl_qrcode_content, frgQrcodeExceptionNum);
        } else {
            frgQrcodeExceptionPrePay = new FrgQrcodeExceptionPrePay();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", frg_type);
            bundle.putString("CARDNO", cardno);
            frgQrcodeExceptionPrePay.setArguments(bundle);
            beginTransaction.replace(R.id.fl_qrcode_content, frgQrcodeExceptionPrePay);
        }
        // Network callbacks can arrive after the activity has saved its state, and a plain commit
        // would throw there. With this call the change is not saved if the activity is later
        // restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化支持的后付费支付方式
     */
    private void initPaytypeLaterpay() {
        // Cleared first so repeated status checks don't pile up duplicate entries; only entries
        // typed exactly "laterPay" are copied, in config order.
        paytypeLaterPayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWayBeans = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWayBeans.size(); i++) {
            if (payWayBeans.get(i).getPayWayType().equals("laterPay")) {
                PaytypeLaterPayBean paytypeLaterPayBean = new PaytypeLaterPayBean();
                paytypeLaterPayBean.setPayWayCode(payWayBeans.get(i).getPayWayCode());
                paytypeLaterPayBean.setPayWayName(payWayBeans.get(i).getPayWayName());
                paytypeLaterPayBeans.add(paytypeLaterPayBean);
            }
        }
        // The first laterPay entry, in config order, becomes the default code; a city with none
        // has no default.
        paytypeLaterPayCode = paytypeLaterPayBeans.isEmpty() ? null : paytypeLaterPayBeans.get(0).getPayWayCode();
    }


    /**
     * Empty until onInitqrcodeSucces has parsed initQrcodeBean; qrData is stored as Base64.
     */
    public String getQrcodedata() {
        if (initQrcodeBean == null) return "";
        String qrCodeDataBase64 = initQrcodeBean.getQrData();
        // The decoded bytes become a String in the platform default charset.
        return new String(Base64.decode(qrCodeDataBase64));
    }

    /**
     * Runs when tradeType is "02". The QR data is fetched only when the balance is at least the
     * city's allowLowestAmt and there are no expiry tips. With tips, fragment 0 opens without a
     * fetch. Below the minimum, type 2 opens the exception fragment. Example: a balance of 50
     * against a minimum of 100 gives showFrg(2, ...).
     */
    private void judgePrePay() {
        initPaytypeLaterpay();
        if (qrcodeStatusBean.getBalance() >= loadQrcodeParamBean.getCityQrParamConfig().getAllowLowestAmt()) {
            // With expiry tips, showFrg(0) runs without a new init, so getQrcodedata returns
            // whatever the last init parsed, or "" if none has.
            if (TextUtils.isEmpty(qrcodeStatusBean.getExpiredTips())) {
                requestForQrcode();
            } else {
                dissmissProgress();
                showFrg(0, qrcodeStatusBean.getQrCardNo());
            }
        } else {
            dissmissProgress();
            showFrg(2, qrcodeStatusBean.getQrCardNo());
        }
    }

    /**
     * Runs when tradeType is "01". One remaining unit is enough: a balance of 1 fetches the QR
     * data, while 0 opens type 7.
     */
    private void judgeNum() {
        if (qrcodeStatusBean.getBalance() >= 1) {
            requestForQrcode();
        } else {
            dissmissProgress();
            showFrg(7, qrcodeStatusBean.getQrCardNo());
        }
    }

    @Override
    public void onInitqrcodeSucces(ArrayList<String> erryprocess) {
        dissmissProgress();

        try {
            // Result lists hold the result code at index 0 and the JSON body at index 2. A shorter
            // list throws and ends in the generic error dialog.
            String resultret = erryprocess.get(0);
            initQrcodeBean = new InitQrcodeBean();
            // Parsed before the code is checked, so initQrcodeBean is replaced even when the code
            // is not "01".
            initQrcodeBean = JsonComomUtils.parseAllInfo(erryprocess.get(2), initQrcodeBean);
            if (resultret.equals("01")) {
                // A trade type other than "01" or "02" shows no fragment here.
                if (qrcodeStatusBean.getTradeType().equals("02")) {
                    showFrg(0, qrcodeStatusBean.getQrCardNo());
                }
                if (qrcodeStatusBean.getTradeType().equals("01")) {
                    showFrg(6, qrcodeStatusBean.getQrCardNo());
                }
            } else {
                //重新初始化参数
                checkAllUpadate(resultret, erryprocess);
            }

        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onInitqrcodeFaild(String resmag) {
        dissmissProgress();
        showExceptionAlertDialog(resmag);
    }


    public void showQrPrpgress() {
        showProgress();
    }

    public void dissmissQrProgress() {
        dissmissProgress();
    }

    @Override
    public void onSuccess(QrcodeStatusBean qrcodeStatusBean) {
        this.qrcodeStatusBean = qrcodeStatusBean;
        // Status "3" hands the card to ActivityNormalCardRegister and finishes, so Back does not
        // return here. Any status other than "2" or "3" is treated as an error.
        if (qrcodeStatusBean.getQrCardStatus().equals("3")) {
            dissmissProgress();
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_infobean", cardcodeinfobean);
            transAty(ActivityNormalCardRegister.class, bundle);
            finish();
            return;
        }
        if (!this.qrcodeStatusBean.getQrCardStatus().equals("2")) {
            dissmissProgress();
            showExceptionAlertDialog(getString(R.string.activity_qrcode_qrcard_exception));
            return;
        }

        if (qrcodeStatusBean.getTradeType().equals("02")) {
            judgePrePay();
        }
        if (qrcodeStatusBean.getTradeType().equals("01")) {
            judgeNum();
        }

    }

    @Override
    public void onFailed(String reqCode, String reqMsg, ArrayList<String> resultErrProcess) {
        dissmissProgress();
        // Code "02" shows the not-open fragment with a null card number; other codes pass the raw
        // result list to checkAllUpadate.
        if (reqCode.equals("02")) {
            showFrg(1, null);
        } else {
            checkAllUpadate(reqCode, resultErrProcess);
        }
    }

    @Override
    public void onUnRegisterQrcodeSuccess(ArrayList<String> erryprocess) {
        dissmissProgress();
        try {
            String resultret = erryprocess.get(0);
            // A successful unregister re-runs the status query, which shows progress again and
            // picks the fragment afresh.
            if (resultret.equals("01")) {
                requstForQrcodeUserInfo();
            } else {
                //重新初始化参数
                checkAllUpadate(resultret, erryprocess);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onUnRegisterQrcodeFailed(String resmag) {
        dissmissProgress();
        showExceptionAlertDialog(resmag);
    }
}
