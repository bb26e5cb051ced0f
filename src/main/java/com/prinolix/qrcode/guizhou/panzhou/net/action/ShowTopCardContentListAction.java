package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home page's banner ("1") and notices ("3") (showNewsContentList).
 */
public class ShowTopCardContentListAction {
    public Activity activity;
    public Inter_ShowCardContentList inter;

    public interface Inter_ShowCardContentList {
        void onShowCardContentListSucces(QueryNewsListAckBody arr);

        void onShowCardContentListFaild(String s);
    }

    public ShowTopCardContentListAction(Activity activity, Inter_ShowCardContentList inter) {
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
                .subscribe(reply -> inter.onShowCardContentListSucces(reply), e -> inter.onShowCardContentListFaild(e.getMessage()));
    }
}
