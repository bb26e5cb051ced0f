/*
 * Sends a type, name, ID number and card number to the server's cardCareful call and returns the
 * parsed reply through a callback. The constructor loads the stored QR parameter bean from the
 * hosting ParentActivity, and each request head carries that bean's parameter version. The two
 * sendAction overloads differ in how the type is chosen and in which logger records the raw reply.
 * One maps a boolean to "OLD" or "CARE"; the other passes any type string through. Both subscribe
 * on a newly started thread and post results to the UI thread before calling back.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CardCarefulAction {
    public Inter_cardcareful inter;
    public Activity activity;

    /**
     * Replaced in the constructor by whatever parseAllInfo returns; both overloads read the city
     * parameter version from it when they build the head.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public CardCarefulAction(Activity activity, Inter_cardcareful inter) {
        this.inter = inter;
        this.activity = activity;
        // The cast requires a ParentActivity; any other Activity throws ClassCastException here.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }


    /**
     * When isOldCard is true the body's type is "OLD", otherwise "CARE"; for example,
     * sendAction(false, ...) sends type "CARE".
     */
    public void sendAction(boolean isOldCard, String name, String certNo, String cardNo) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // Declared final so that the worker thread's Runnable can capture it; the head is captured
        // as an effectively final local.
        final CardCarefulRequestBody cardCarefulRequestBody = new CardCarefulRequestBody();
        cardCarefulRequestBody.setType(isOldCard ? "OLD" : "CARE");
        cardCarefulRequestBody.setName(name);
        cardCarefulRequestBody.setIDCard(certNo);
        cardCarefulRequestBody.setCardNo(cardNo);
        // No scheduler is applied in this chain, so the request is subscribed on this new thread
        // rather than on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").cardCareful(head, cardCarefulRequestBody).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        LogUtils.e("年审=" + getinfo);
                        // Parsing and the callback are posted to the UI thread, so implementers of
                        // Inter_cardcareful can update views directly.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> info = JsonComomUtils.parseJson(getinfo);
                                inter.onCarefulSuccess(info);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Failures are posted the same way and pass only the throwable's message,
                        // which may be null.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onCarefulFailed(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the same request as the boolean overload, but sends the type string unchanged, so
     * callers can use values other than "OLD" or "CARE". It also logs the raw reply with
     * android.util.Log instead of LogUtils.
     */
    public void sendAction(String type, String name, String certNo, String cardNo) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final CardCarefulRequestBody cardCarefulRequestBody = new CardCarefulRequestBody();
        cardCarefulRequestBody.setType(type);
        cardCarefulRequestBody.setName(name);
        cardCarefulRequestBody.setIDCard(certNo);
        cardCarefulRequestBody.setCardNo(cardNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").cardCareful(head, cardCarefulRequestBody).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        Log.e("YC", "年审=" + getinfo);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> info = JsonComomUtils.parseJson(getinfo);
                                inter.onCarefulSuccess(info);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onCarefulFailed(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }).start();
    }


    /**
     * Both methods are invoked on the UI thread through runOnUiThread.
     */
    public interface Inter_cardcareful {
        void onCarefulSuccess(ArrayList<String> getinfo);

        void onCarefulFailed(String msg);
    }
}
