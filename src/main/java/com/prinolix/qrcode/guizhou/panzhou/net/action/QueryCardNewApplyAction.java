/*
 * Sends the queryCardNewApply request to the QR-code server and passes the outcome to an
 * Inter_querynewcard listener. The constructor loads the saved QR parameter config once. Each
 * sendAction call builds a Head from fixed app and city values, the activity's version name, the
 * stored uid and token, and that config's parameter version, then posts it with an empty body.
 * RxJava subscribes on the io scheduler and observes on the Android main thread, so every listener
 * method runs on the UI thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QueryCardNewApplyAction {
    /**
     * Must be a ParentActivity: the constructor and sendAction cast it to read the version name,
     * login prefs and saved params, and any other Activity throws ClassCastException.
     */
    public Activity activity;


    /********************传进来的接口*********************************************************/
    public Inter_querynewcard inter;

    /*********************网络操作接口1*******************************************************/
    public interface Inter_querynewcard {
        void onQueryCardNewApplySucces(JsonObject data);

        void onQueryCardNewApplyFaild(String s);

        /**
         * Called when the server answers with a code other than "01"; arr holds the whole Ack,
         * serialized by Gson and split by JsonComomUtils.parseJson.
         */
        void newQueryCardNewApplyError(String respCode, ArrayList<String> arr);
    }

    /************************变量*******************************************/

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    /************************传参*******************************************/
    public QueryCardNewApplyAction(Activity activity, Inter_querynewcard inter) {
        this.inter = inter;
        this.activity = activity;
        // Stored params are read only here, so sendAction's parameter version reflects
        // construction time, not later changes to the prefs.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /*****************请求接口*****************************************/


    public void sendAction() {
        //构建请求头
      Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        //创建请求体
        Object body = new Object();
        QrcodeRequest
                .Companion
                .getInstance("https://qrcode-api.example/AppServer/")
                .queryCardNewApply(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final Ack info) {
                        // Only the exact code "01" counts as success and passes the Ack's data
                        // object on; a code such as "02" goes to newQueryCardNewApplyError with
                        // the code and the parsed Ack.
                        if (info.getRespCode().equals("01")) {
                            inter.onQueryCardNewApplySucces(info.getData());
                        } else {
                            inter.newQueryCardNewApplyError(info.getRespCode(),
                                    JsonComomUtils.parseJson(new Gson().toJson(info)));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Transport or conversion failures arrive here; the message can be null
                        // for exceptions created without one.
                        inter.onQueryCardNewApplyFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
