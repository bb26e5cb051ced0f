/*
 * Fetches the content list for a page id through queryNewSpace and returns it through
 * InterNewSpace. Unlike the other requests here, the Head carries empty uid, token and parameter
 * version, so it does not depend on login state. A new Thread subscribes to the call. A reply with
 * code "01" has its data parsed into NewSpaces. Success and failure are both posted to the UI
 * thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.blankj.ALog;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewSpaces;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QueryNewSpaceAction {

    /**
     * Cast to ParentActivity in the constructor and sendAction, and used to post callbacks with
     * runOnUiThread.
     */
    public Activity activity;


    /********************传进来的接口*********************************************************/
    public InterNewSpace inter;

    /*********************网络操作接口1*******************************************************/
    public interface InterNewSpace {
        /**
         * Receives the parsed content list only when the response code is "01".
         */
        void onQueryNewSpaceSuccess(List<NewSpaces.ContentListBean> contentList);
        /**
         * Gets either the server's respMsg or a throwable's message, so the text can come from
         * either source.
         */
        void onQueryNewSpaceFailed(String s);

    }

    /************************变量*******************************************/

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    /************************传参*******************************************/
    public QueryNewSpaceAction(Activity activity, InterNewSpace inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /*****************请求接口*****************************************/


    public void sendAction(final String pageId){


        //构建请求头
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        // Uid, token and parameter version are sent as empty strings, so no stored login or config
        // values go into this header.
        head.setUid("");
        head.setToken("");
        head.setCityQrParamVersion("");


        // No scheduler is set, so subscription and callbacks start off the UI thread; each result
        // is posted back with runOnUiThread.
        Thread QueryFaceArrearage = new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryNewSpace(head,pageId)
                        .subscribe(new Observer<Ack>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final Ack ack) {

                                if (ack.getRespCode().equals("01")){
                                    // Unlike the other actions here, the data is parsed into
                                    // NewSpaces on the worker thread, before posting to the UI.
                                    final NewSpaces newSpaces= JsonComomUtils.parseJsonToBean(ack.getData().toString(),NewSpaces.class);
                                    activity.runOnUiThread(() -> inter.onQueryNewSpaceSuccess(newSpaces.getContentList()));
                                }else{
                                    // Any code other than "01" forwards the server's respMsg as
                                    // the failure text.
                                    activity.runOnUiThread(() -> inter.onQueryNewSpaceFailed(ack.getRespMsg()));
                                }



                            }

                            @Override
                            public void onError(final Throwable e) {
                                // Logs the throwable before the listener is told of the failure.
                                ALog.e(e);
                                activity.runOnUiThread(() -> inter.onQueryNewSpaceFailed(e.getMessage()));

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        QueryFaceArrearage.start();

    }
}
