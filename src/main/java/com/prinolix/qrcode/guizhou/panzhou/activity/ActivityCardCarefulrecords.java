/*
 * Lists the user's card reviews. The query starts behind a progress dialog, and its callback
 * either hands a reply code other than "01" to checkAllUpadate, or parses the reply's third entry
 * into a bean and gives its review entries to the list adapter. With no reviews, tv_empty shows in
 * the list's place.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.widget.ListView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryCardCarefulAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QueryCardCarefulBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardcarefulrecordsLvAdapter;

import java.util.ArrayList;

/** The user's card reviews (年审) and how each stands. */
public class ActivityCardCarefulrecords extends NormalTitleActivity implements QueryCardCarefulAction.Inter_querycardcareful {
    private ListView lv_records;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_cardcarefulrecords);
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getString(R.string.myself_tab_careful));
        lv_records = findViewById(R.id.lv_records);
        // Set before any adapter exists, so tv_empty stands in whenever the list has no rows,
        // including when the review list comes back null.
        lv_records.setEmptyView(findViewById(R.id.tv_empty));
        showProgress();
        new QueryCardCarefulAction(this, this).sendAction();
    }

    @Override
    public void onQueryCarefulSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        // Entry 0 is the reply code. Only "01" goes on to parse entry 2; any other code goes to
        // the shared handler with the whole reply.
        if (!getinfo.get(0).equals("01")) {
            checkAllUpadate(getinfo.get(0), getinfo);
            return;
        }
        QueryCardCarefulBean bean = JsonComomUtils.parseAllInfo(getinfo.get(2), new QueryCardCarefulBean());
        // A null review list becomes an empty one, so the adapter always gets a list.
        ArrayList<QueryCardCarefulBean.ReviewListBean> list = bean.getReviewList() == null
                ? new ArrayList<>() : new ArrayList<>(bean.getReviewList());
        lv_records.setAdapter(new CardcarefulrecordsLvAdapter(this, list));
    }

    @Override
    public void onQueryCarefulFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
