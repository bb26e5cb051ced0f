/*
 * Requests charge history from the QR-code server and reports it through
 * Inter_QueryChargeHistoryinfo. The constructor loads the saved QR parameter config. sendAction
 * builds a Head from fixed app and city values, the version name, the stored uid and token, and
 * the config's parameter version. It pairs the Head with a fresh QueryChargeRecordBody and
 * subscribes from a new Thread. Results and errors are posted to the UI thread with runOnUiThread
 * before the listener is called.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryChargeHistoryAction {
    /**
     * Cast to ParentActivity for version, login and param data, and used for runOnUiThread; a
     * plain Activity throws ClassCastException.
     */
    public Activity activity;


    /********************传进来的接口*********************************************************/
    public Inter_QueryChargeHistoryinfo inter;

    /*********************网络操作接口1*******************************************************/
    public interface Inter_QueryChargeHistoryinfo {
        /**
         * Receives every response string after JsonComomUtils.parseJson splits it; no response
         * code is checked, so server-side rejections also land here.
         */
        void onQueryChargeHistorySuccess(ArrayList<String> arr);
        void onQueryChargeHistoryFailed(String s);
    }

    /************************变量*******************************************/

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    /************************传参*******************************************/
    public QueryChargeHistoryAction(Activity activity, Inter_QueryChargeHistoryinfo inter) {
        this.inter = inter;
        this.activity = activity;
        // Loads stored param info once; sendAction later reads its city QR param version from this
        // bean.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /*****************请求接口*****************************************/


    public void sendAction(){


        //构建请求头
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // No fields are set, so the request goes out with a default body.
        final QueryChargeRecordBody orderQueryRequestBody = new QueryChargeRecordBody();


        // The chain sets no scheduler, so subscription happens on this thread and callbacks run
        // wherever QrcodeRequest emits; that is why each one posts back through runOnUiThread.
        Thread getChargeHistory = new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").chargeHistory(head,orderQueryRequestBody)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // Logs the raw response at error level under tag "YC" before any
                                // parsing.
                                Log.e("YC","用户网关订单查询="+getinfo);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Parsing happens inside the posted Runnable, so it runs
                                        // on the UI thread.
                                        ArrayList<String> list=JsonComomUtils.parseJson(getinfo);
                                        inter.onQueryChargeHistorySuccess(list);
                                    }
                                });


                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The message can be null for exceptions created without
                                        // one.
                                        inter.onQueryChargeHistoryFailed(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        getChargeHistory.start();
    }

}
