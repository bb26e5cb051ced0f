/*
 * Requests the card type list using a body the caller has built, and passes the parsed reply or
 * the error message to a listener. Only the head is filled here: the ParentActivity's version name
 * and saved uid and token, fixed app and city values, and the cached city QR parameter version.
 * The call runs on RxJava's I/O scheduler, and the listener is called on the Android main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The card types and the user's status for each (qrcardTypeList); faceFlag "1" lists face cards.
 */
public class QueryQrcardTypeListAction {
    public Activity activity;
    public Inter_QrcardTypeList inter;

    public interface Inter_QrcardTypeList {
        void onQueryQrcardTypeListSucces(ArrayList<String> arr);

        void onQueryQrcardTypeListFaild(String s);
    }

    public QueryQrcardTypeListAction(Activity activity, Inter_QrcardTypeList inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The body, including its faceFlag, is sent exactly as the caller built it, because this
     * method adds nothing to it.
     */
    public void sendAction(QueryQrcardTypeListBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // Each cast assumes the activity is a ParentActivity, and any other Activity throws
        // ClassCastException here.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The cached parameters must hold a city config at this point, since it is dereferenced
        // without a check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryQrcardTypeList(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // JsonComomUtils.parseJson turns the reply text into the list the listener
                        // receives.
                        inter.onQueryQrcardTypeListSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure passes on only the exception's message, which may be null.
                        inter.onQueryQrcardTypeListFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
