/*
 * Relays a news-list request through ShowNewsContentListAction and passes its two results to this
 * class's own listener without change. A new ShowNewsContentListAction is created on every
 * sendAction call, so no state carries over between calls.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;

/**
 * The home page's banner ("1") and notices ("3"): the news list request of
 * ShowNewsContentListAction, answered through this callback.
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
        // The anonymous listener only renames callbacks. Results arrive on the main thread, where
        // ShowNewsContentListAction delivers them, and the same null-config rule applies.
        new ShowNewsContentListAction(activity, new ShowNewsContentListAction.Inter_ShowNewsContentList() {
            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody arr) {
                inter.onShowCardContentListSucces(arr);
            }

            @Override
            public void onShowNewsContentListFaild(String s) {
                inter.onShowCardContentListFaild(s);
            }
        }).sendAction(pageChoose, phoneNum, spaceId);
    }
}
