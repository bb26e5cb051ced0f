package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

    public void sendAction(int id, String content, String cmdType) {
        QuerySuggestRequestBody body = new QuerySuggestRequestBody();
        body.setId(id);
        body.setPhoneNum(((ParentActivity) activity).sharePreferenceLogin.getLoginPhone());
        body.setContent(content == null ? "" : content);
        Head head = ActionHead.create(activity);
        head.setCmdType(cmdType);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).messageNew(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQuerySuccess(JsonComomUtils.parseJson(reply)), e -> inter.onQueryFaild(e.getMessage()));
    }
}
