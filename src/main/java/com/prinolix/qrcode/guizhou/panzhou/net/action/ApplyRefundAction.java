/*
 * Submits refund requests to the QR code server and shows the activity's progress indicator while
 * a request is pending. The indicator is dismissed on both reply and error. Both sendAction
 * overloads build the same request head from the login preferences and from the QR parameter bean
 * held by CommonUtils. One builds the ApplyRefundBody from a money string; the other sends a body
 * the caller built. Rx runs each request on the io scheduler and delivers it on the main thread.
 * There, code "01" goes to onApplyRefundSuccess with the reply data, and other codes go to
 * onApplyRefundFaild.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DateTimeFormatUtil;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyRefundAction {
    /**
     * Typed as ParentActivity, so the preferences and the progress methods are reached without
     * casts.
     */
    public ParentActivity activity;

    public Inter_ApplyRefundInfo inter;


    /**
     * No parameter bean is loaded here; each sendAction reads it from CommonUtils when the request
     * is built.
     */
    public ApplyRefundAction(ParentActivity activity, Inter_ApplyRefundInfo inter) {
        this.inter = inter;
        this.activity = activity;
    }

    public void sendAction(String money, String refundResult, String phoneNum) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(activity.getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(activity.sharePreferenceLogin.getUid());
        head.setToken(activity.sharePreferenceLogin.getToken());
        head.setCurrentTime(DateTimeFormatUtil.getCurrentDateTime2());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        // parseDouble throws on a null or non-numeric string, and the exception reaches the caller
        // before the progress indicator is shown. For example, "0.29" times 100 is
        // 28.999999999999996 as a double, which round turns into 29, where a plain cast would give
        // 28.
        Double moneyAmt = Double.parseDouble(money);
        // amount in cents, rounded to avoid floating point truncation
        int money_amount = (int) Math.round(moneyAmt * 100);
        // The cent value goes into the body as a decimal string; for example, "12.50" becomes
        // 1250.0, then the string "1250".
        ApplyRefundBody refundBody = new ApplyRefundBody(money_amount + "", refundResult, phoneNum);
        activity.showProgress();
        QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").applyRefund(head, refundBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final Ack info) {
                activity.dissmissProgress();
                // Only the exact code "01" counts as success; every other code, including "27", is
                // passed on with the server message alone.
                if (info.getRespCode().equals("01")) {
                    inter.onApplyRefundSuccess(info.getData());
                }  else {
                    inter.onApplyRefundFaild(info.getRespMsg());
                }
            }

            @Override
            public void onError(final Throwable e) {
                activity.dissmissProgress();
                // The progress indicator is dismissed first, then the failure callback is posted
                // through runOnUiThread with the throwable's message, which may be null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inter.onApplyRefundFaild(e.getMessage());
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the caller-built body unchanged, so formatting the amount is the caller's job; unlike
     * the other overload, this one tags code "27" on failure.
     */
    public void sendAction(ApplyRefundBody refundBody){
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(activity.getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(activity.sharePreferenceLogin.getUid());
        head.setToken(activity.sharePreferenceLogin.getToken());
        head.setCurrentTime(DateTimeFormatUtil.getCurrentDateTime2());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        activity.showProgress();
        QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").applyRefund(head, refundBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final Ack getinfo) {

                activity.dissmissProgress();
                if (getinfo.getRespCode().equals("01")
                ) {
                    inter.onApplyRefundSuccess(getinfo.getData());
                } else if (getinfo.getRespCode().equals("27")) {
                    inter.onApplyRefundFaild("27-" + getinfo.getRespMsg());
                } else {
                    inter.onApplyRefundFaild(getinfo.getRespMsg());
                }
            }

            @Override
            public void onError(final Throwable e) {
                activity.dissmissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inter.onApplyRefundFaild(e.getMessage());
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both methods run on the main thread; onApplyRefundSuccess receives the reply's data as a
     * Gson JsonObject.
     */
    public interface Inter_ApplyRefundInfo {
        void onApplyRefundSuccess(JsonObject getinfo);

        void onApplyRefundFaild(String msg);
    }
}
