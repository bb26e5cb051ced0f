/*
 * Sends the caller's QueryInitAliparamBody through getinitAliParam and reports the reply through
 * Inter_QueryInitAliParam. The constructor loads the saved QR parameter config once. Each
 * sendAction call builds a Head from fixed app and city values, the version name, the stored uid
 * and token, and that config's parameter version. It subscribes on a newly started Thread. Results
 * and errors are posted back with runOnUiThread, so the listener always runs on the UI thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryInitAliParamAction {
    /**
     * Cast to ParentActivity for version, login and param data; passing another Activity type
     * throws ClassCastException.
     */
    public Activity activity;


    /********************传进来的接口*********************************************************/
    public Inter_QueryInitAliParam inter;

    /*********************网络操作接口1*******************************************************/
    public interface Inter_QueryInitAliParam {
        /**
         * Receives any reply string after JsonComomUtils.parseJson splits it; success is not tied
         * to a response code, so server rejections arrive here as well.
         */
        void onQueryInitAliParamSucces(ArrayList<String> arr);
        void onQueryInitAliParamFaild(String s);
    }

    /************************变量*******************************************/

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    /************************传参*******************************************/
    public QueryInitAliParamAction(Activity activity, Inter_QueryInitAliParam inter) {
        this.inter = inter;
        this.activity = activity;
        // Stored params are loaded only here; the header's parameter version uses this snapshot.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /*****************请求接口*****************************************/


    public void sendAction(final QueryInitAliparamBody body){


        //构建请求头
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());


        // Without subscribeOn or observeOn the subscription happens on this thread, so each
        // observer callback posts to the UI thread on its own.
        Thread QueryFaceArrearage = new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").getinitAliParam(head,body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Parsing runs on the UI thread inside the posted
                                        // Runnable.
                                        ArrayList<String> list=JsonComomUtils.parseJson(getinfo);
                                        inter.onQueryInitAliParamSucces(list);
                                    }
                                });


                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reports the throwable's message, which can be null.
                                        inter.onQueryInitAliParamFaild(e.getMessage());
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
