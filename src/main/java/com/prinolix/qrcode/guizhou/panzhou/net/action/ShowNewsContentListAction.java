package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

    public void sendAction(String pageChoose, String phoneNum, String spaceId) {
        QueryNewsListRequestBody body = new QueryNewsListRequestBody();
        body.setPageChoose(pageChoose);
        body.setPhoneNum(phoneNum);
        body.setSpaceId(spaceId);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryNewsList(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onShowNewsContentListSucces(reply), e -> inter.onShowNewsContentListFaild(e.getMessage()));
    }
}
