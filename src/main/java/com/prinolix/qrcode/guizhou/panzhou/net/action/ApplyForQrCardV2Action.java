/*
 * Sends a caller-built ApplyQrcodeV2RequestBody to the server's applyQrCardV2 call and returns the
 * parsed reply through a callback. The constructor loads the stored QR parameter bean from the
 * hosting ParentActivity, so sendAction can put its parameter version in the request head. Instead
 * of Rx schedulers, sendAction subscribes on a newly started plain thread. Each result is then
 * posted to the activity's UI thread with runOnUiThread before the callback runs.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ApplyForQrCardV2Action {

    public Inter_ApplyforQrcard inter;
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public ApplyForQrCardV2Action(Activity activity, Inter_ApplyforQrcard inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }


    /**
     * The head is built on the calling thread from the login preferences, then captured by the
     * worker thread's Runnable together with the body.
     */
    public void sendAction(ApplyQrcodeV2RequestBody applyQrcodeV2RequestBody) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // No scheduler is applied in this chain, so the subscription happens on this new thread
        // rather than the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").applyQrCardV2(head, applyQrcodeV2RequestBody).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        Log.e("YC", "开电子二维码卡=" + getinfo);
                        // Parsing and the callback are posted to the UI thread, so implementers
                        // can update views directly; parseJson therefore also runs on the main
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> info = JsonComomUtils.parseJson(getinfo);
                                inter.onApplyforQrcardSucces(info);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors are posted the same way and pass only the throwable's message,
                        // which may be null.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onApplyforQrcardFaild(e.getMessage());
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
     * Implemented by the screen that starts the application; both methods are invoked on the UI
     * thread.
     */
    public interface Inter_ApplyforQrcard {
        void onApplyforQrcardSucces(ArrayList<String> info);

        void onApplyforQrcardFaild(String msg);
    }
}
