/*
 * Builds a request header from the login and parameter preferences of the hosting activity, sends
 * the request on a background thread through QrcodeRequest, and reports the outcome to an
 * Inter_Meituan listener. The constructor parses the stored parameter info once, and sendAction
 * reads that parsed config on every call. Success and failure are both posted back to the UI
 * thread before the listener runs, and the raw response text is first parsed into a list of
 * strings.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action.meituan;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MeituanAction {
    public Inter_Meituan inter;
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    /**
     * The activity must be a ParentActivity, because it is cast to reach its preference helpers
     * here and again in sendAction.
     */
    public MeituanAction(Activity activity, Inter_Meituan inter) {
        this.inter = inter;
        this.activity = activity;
        // parseAllInfo is given the fresh bean from the field initializer, and its return value
        // replaces the field.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                ((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);
    }

    public void sendAction(String phone, String producttype) {
        //请求头
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity)activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)activity).sharePreferenceLogin.getToken());
        // Needs the parsed params to hold a city QR param config, whose version travels with every
        // request.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        //请求体
        final MTHtmlRequestBody mtHtmlRequestBody = new MTHtmlRequestBody();
        mtHtmlRequestBody.setPhoneNum(phone);
        mtHtmlRequestBody.setProductType(producttype);

        // The request starts off the calling thread, so sendAction returns at once and results
        // arrive later through inter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://transit-api.example/AppServer/")
                        .meiTuanHtml(head,mtHtmlRequestBody)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String getinfo) {
                                Log.e("YC","美团相关="+getinfo);
                                // Parsing and the listener call both run on the UI thread, so the
                                // listener may update views directly.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                        inter.onMeituanSucces(list);
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getMessage can be null for exceptions built without a
                                        // message, so listeners should handle a null error.
                                        inter.onMeituanFaild(e.getMessage());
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

    public interface Inter_Meituan{
        void onMeituanSucces(ArrayList<String> list);
        void onMeituanFaild(String error);
    }

}
