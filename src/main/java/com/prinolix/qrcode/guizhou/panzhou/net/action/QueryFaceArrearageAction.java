/*
 * Sends the caller's QueryFaceArrearageBody to the QR-code server and reports the reply through
 * Inter_FaceArrearage. The constructor loads the saved QR parameter config once. sendAction fills
 * a Head with fixed app and city values, the version name, the stored uid and token, and that
 * config's parameter version. It then subscribes on a new Thread. Both outcomes are posted to the
 * UI thread with runOnUiThread, so the listener runs there.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryFaceArrearageAction {
    /**
     * Must be a ParentActivity, since it is cast for version, login prefs and saved params; it
     * also supplies runOnUiThread for the callbacks.
     */
    public Activity activity;


    /********************传进来的接口*********************************************************/
    public Inter_FaceArrearage inter;

    /*********************网络操作接口1*******************************************************/
    public interface Inter_FaceArrearage {
        /**
         * Gets every reply string as split by JsonComomUtils.parseJson; the response code is not
         * inspected, so failure replies arrive here too.
         */
        void onQueryFaceArrearageSucces(ArrayList<String> arr);
        void onQueryFaceArrearageFaild(String s);
    }

    /************************变量*******************************************/

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    /************************传参*******************************************/
    public QueryFaceArrearageAction(Activity activity, Inter_FaceArrearage inter) {
        this.inter = inter;
        this.activity = activity;
        // Reads the stored param info into the bean once; later changes to the prefs are not seen
        // by this instance.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /*****************请求接口*****************************************/


    public void sendAction(final QueryFaceArrearageBody body){


        //构建请求头
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Comes from the config parsed in the constructor.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());


        // No scheduler is set on the chain, so subscription runs on this thread and each callback
        // hops back to the UI thread itself.
        Thread QueryFaceArrearage = new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryFaceArrearage(head,body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply is parsed on the UI thread, inside the posted
                                        // Runnable.
                                        ArrayList<String> list=JsonComomUtils.parseJson(getinfo);
                                        inter.onQueryFaceArrearageSucces(list);
                                    }
                                });


                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Error callback; the message can be null when the
                                        // throwable carries none.
                                        inter.onQueryFaceArrearageFaild(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        QueryFaceArrearage.start();
    }

}
