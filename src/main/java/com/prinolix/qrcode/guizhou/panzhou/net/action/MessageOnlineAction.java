/*
 * One method serves all three feedback commands. The caller's cmdType goes into the request head
 * and selects the command, while the body always carries the id, the saved login phone and the
 * content. The reply arrives as a raw string and is parsed before it reaches Inter_MessageOnline;
 * a failure passes only its exception message. This is the one action here that tolerates a
 * missing city config, so it can be sent while the parameters are still loading. Network work runs
 * on an IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Feedback: cmdType submitSuggest sends content, selectSuggest lists the user's feedback, updateSuggest marks the reply to id read.
 */
public class MessageOnlineAction {
    public Activity activity;
    public Inter_MessageOnline inter;

    public interface Inter_MessageOnline {
        void onQuerySuccess(ArrayList<String> arr);

        void onQueryFaild(String s);
    }

    public MessageOnlineAction(Activity activity, Inter_MessageOnline inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * All three body fields are sent for every command. Because id is a primitive int, it always
     * has a value, even when the command ignores it.
     */
    public void sendAction(int id, String content, String cmdType) {
        QuerySuggestRequestBody body = new QuerySuggestRequestBody();
        body.setId(id);
        // The phone number comes from the saved login, not from the caller.
        body.setPhoneNum(((ParentActivity) activity).sharePreferenceLogin.getLoginPhone());
        // Null content becomes "", so listing and marking calls can pass null.
        body.setContent(content == null ? "" : content);
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or these casts throw ClassCastException.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Sent from the Myself tab while the launcher may still be loading the city parameters:
        // then no version is named.
        LoadQrcodeParamBean params = CommonUtils.getQrcodeParamBean();
        // Only the config is checked; the bean returned by getQrcodeParamBean is used without a
        // check.
        head.setCityQrParamVersion(params.getCityQrParamConfig() == null ? "" : params.getCityQrParamConfig().getParamVersion());
        // Of these actions, only this one sets cmdType in the head.
        head.setCmdType(cmdType);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").messageNew(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The raw reply string is parsed before the screen sees it.
                        inter.onQuerySuccess(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions that carry none.
                        inter.onQueryFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
