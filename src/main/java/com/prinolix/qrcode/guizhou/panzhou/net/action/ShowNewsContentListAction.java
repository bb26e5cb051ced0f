/*
 * Requests a news list for a page choice, phone number and space id, and passes the typed reply or
 * the error message to a listener. Unlike the other actions, the client emits a
 * QueryNewsListAckBody directly, so no JSON parsing happens here. This action also tolerates a
 * missing city config by sending an empty parameter version. The head is otherwise filled as
 * elsewhere, and callbacks arrive on the Android main thread. ShowTopCardContentListAction reuses
 * this class by creating one per call and relaying its results.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The news of a page and space (showNewsContentList).
 */
public class ShowNewsContentListAction {
    public Activity activity;
    public Inter_ShowNewsContentList inter;

    public interface Inter_ShowNewsContentList {
        void onShowNewsContentListSucces(QueryNewsListAckBody arr);

        void onShowNewsContentListFaild(String s);
    }

    public ShowNewsContentListAction(Activity activity, Inter_ShowNewsContentList inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * All three arguments go into the body unchanged. phoneNum comes from the caller rather than
     * from the saved login, unlike the card queries.
     */
    public void sendAction(String pageChoose, String phoneNum, String spaceId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        // Fixed city code sent by every action, and it does not change with the cached parameters.
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Sent from the home page before the city parameters may be held: then no version is named.
        LoadQrcodeParamBean params = CommonUtils.getQrcodeParamBean();
        // Only the config may be absent: the bean from getQrcodeParamBean is dereferenced, so it
        // must exist. With no config the head carries "" as the version. Otherwise it carries the
        // config's paramVersion.
        head.setCityQrParamVersion(params.getCityQrParamConfig() == null ? "" : params.getCityQrParamConfig().getParamVersion());
        QueryNewsListRequestBody body = new QueryNewsListRequestBody();
        body.setPageChoose(pageChoose);
        body.setPhoneNum(phoneNum);
        body.setSpaceId(spaceId);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryNewsList(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryNewsListAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryNewsListAckBody reply) {
                        // The typed ack body goes to the listener exactly as the client emitted
                        // it.
                        inter.onShowNewsContentListSucces(reply);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message of the failure is passed on, and it may be null.
                        inter.onShowNewsContentListFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
