/*
 * Queries the user's face-riding registration for one card code and reports the parsed reply or
 * the error message to a listener. sendAction wraps the card code in a new body. It builds the
 * usual head from the ParentActivity's version name and saved login, fixed app and city values,
 * and the cached city QR parameter version. The request runs on RxJava's I/O scheduler, and
 * callbacks are delivered on the Android main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The user's face-riding registration for a card type (queryInfoV2).
 */
public class QueryFaceInfoVtwoAction {
    public Activity activity;
    public Inter_QueryFaceInfoVtwo inter;

    public interface Inter_QueryFaceInfoVtwo {
        void onQueryFaceInfoVtwoSuccess(ArrayList<String> arr);

        void onQueryFaceInfoVtwoFailed(String s);
    }

    public QueryFaceInfoVtwoAction(Activity activity, Inter_QueryFaceInfoVtwo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The card code is placed into the body unchanged, with no check for null or empty values.
     */
    public void sendAction(String qrcardCode) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        // The uid and token come from the saved login on the hosting ParentActivity, so the
        // activity must be that type.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The cached parameters must contain a city config here, since its version is read without
        // a check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QueryFaceCardInfoVTwoBody body = new QueryFaceCardInfoVTwoBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryFaceInfoV2(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // JsonComomUtils.parseJson converts the raw reply into the list the
                        // listener receives.
                        inter.onQueryFaceInfoVtwoSuccess(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message of the error is passed on, and it may be null.
                        inter.onQueryFaceInfoVtwoFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
