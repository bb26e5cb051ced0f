/*
 * Queries pay orders and hands the parsed reply or error message to a listener. sendAction copies
 * the caller's selection fields into the body. The page number and page size are turned into
 * strings, and the body is sent with the usual head: version name and saved login from the hosting
 * ParentActivity, fixed app and city values, and the cached city QR parameter version. The request
 * runs on RxJava's I/O scheduler, and callbacks are delivered on the Android main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Pay orders: one by merchantOrderNo, or a page of the user's (queryOrder).
 */
public class QueryOrderPayAction {
    public Activity activity;
    public Inter_Queryorderpayinfo inter;

    public interface Inter_Queryorderpayinfo {
        void onQueryorderpaySucces(ArrayList<String> arr);

        void onQueryorderpayFaild(String s);
    }

    public QueryOrderPayAction(Activity activity, Inter_Queryorderpayinfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The caller picks the query mode through selectType and the selectPramType and selectPram
     * pair, and these are passed through with no check, so their valid combinations are whatever
     * the server accepts.
     */
    public void sendAction(String selectType, String selectPramType, String selectPram, int pageNo, int pageSize, String payPurpose) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Requires the city parameters to be loaded with a config present, as the version is read
        // from it directly.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        OrderQueryRequestBody body = new OrderQueryRequestBody();
        body.setSelectType(selectType);
        body.setSelectPramType(selectPramType);
        body.setSelectPram(selectPram);
        // Paging values are sent as decimal strings, so pageNo 2 and pageSize 10 become "2" and
        // "10". No range check is made, so 0 or -1 go out as "0" and "-1".
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setPayPurpose(payPurpose);
        // On the client this request method is spelled queryOder.
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryOder(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The reply string is turned into a list by JsonComomUtils.parseJson
                        // before it reaches the listener.
                        inter.onQueryorderpaySucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        inter.onQueryorderpayFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
