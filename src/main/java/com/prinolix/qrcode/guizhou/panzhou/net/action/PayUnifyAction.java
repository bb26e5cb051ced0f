/*
 * Fills an UnifiedOrderRequestBody from ten arguments, fixes the trade type to "APP" and replaces
 * a null payWay with "". It sends the body with the common request head to unifiedOrder and passes
 * the parsed reply or the error message to Inter_queryqruserinfo. Several parameters carry values
 * that differ from their names, as the method's comment records, so callers must match them by
 * position. Network work runs on an IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Places a pay order (appUnifiedOrder); its answer holds what the chosen pay way's channel needs.
 */
public class PayUnifyAction {
    public Activity activity;
    /**
     * Receives the parsed order answer or the error message for each request.
     */
    public Inter_queryqruserinfo inter;

    public interface Inter_queryqruserinfo {
        void onPayUnifySuccess(ArrayList<String> arr);

        void onPayUnifyFailed(String s);
    }

    public PayUnifyAction(Activity activity, Inter_queryqruserinfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * rechargeAmount in fen; cardArea, readWay and balance are the channel number, the coupon id and
     * the coupon's value; type is the card type.
     */
    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum,
                           String cardArea, String readWay, String balance, String type, String plateOrderId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        UnifiedOrderRequestBody body = new UnifiedOrderRequestBody();
        // The amount is in fen: 1000 means 10.00 yuan. An int holds at most 2147483647 fen, about
        // 21.47 million yuan.
        body.setRechargeAmount(rechargeAmount);
        body.setPayPurpose(payPurpose);
        body.setCardNo(cardNo);
        // Only payWay is guarded against null; the other strings go into the body as given.
        body.setPayWay(payWay == null ? "" : payWay);
        body.setPhoneNum(phoneNum);
        // The trade type is fixed, so every order placed from here is an app order.
        body.setTradeType("APP");
        // These three carry the channel number, the coupon id and the coupon's value, whatever
        // their names say.
        body.setCardArea(cardArea);
        body.setReadWay(readWay);
        body.setBalance(balance);
        body.setType(type);
        body.setPlateOrderId(plateOrderId);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").unifiedOrder(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The raw reply string is parsed before the screen sees it.
                        inter.onPayUnifySuccess(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions that carry none.
                        inter.onPayUnifyFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
