/*
 * Lists the user's ride-code cards. onCreateInitView sets up the RecyclerView with an adapter that
 * starts empty, then sends the card type query with face flag "0". On reply code "01" the body is
 * parsed, only cards with status "2" are kept, and they replace the adapter's data. showEmptyView
 * then gets the filtered list and the empty message. Other reply codes go to checkAllUpadate, and
 * failures to an alert.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryQrcardTypeListAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的钱包: the user's ride-code cards with what is on each, the balance in yuan of a prepaid card
 * or the rides left of a count card.
 */
public class ActivityMypurse extends NormalTitleActivity implements QueryQrcardTypeListAction.Inter_QrcardTypeList {
    /**
     * Kept as a field because the query callback replaces its data.
     */
    private BaseRecyclerAdapter<GetQrcardTypeListBean.QrCardTypeListBean> adapter;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_mypurse);
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getString(R.string.myself_tab_mypurse));
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<GetQrcardTypeListBean.QrCardTypeListBean>(R.layout.item_mypurse, new ArrayList<>()) {
            @Override
            public void convert(BindingViewHolder holder, GetQrcardTypeListBean.QrCardTypeListBean item, int position) {
                holder.setText(R.id.tv_name, item.getQrcardName());
                // Trade type "01" is a count card, so its balance is shown unchanged as rides
                // left. Every other type holds its balance in hundredths of a yuan.
                if (item.getTradeType().equals("01")) {
                    holder.setText(R.id.tv_balance, "余次：" + item.getBalance());
                } else {
                    // Exact division by 100, then two decimals: "1234" gives 12.34, "5" gives 0.05
                    // and "100" gives 1.00 元. getBalance must be a numeric string for BigDecimal
                    // to parse it.
                    holder.setText(R.id.tv_balance, "余额：" + new BigDecimal(item.getBalance()).divide(new BigDecimal(100)).setScale(2) + "元");
                }
            }
        };
        recyclerView.setAdapter(adapter);
        showProgress();
        QueryQrcardTypeListBody body = new QueryQrcardTypeListBody();
        body.setFaceFlag("0");
        new QueryQrcardTypeListAction(this, this).sendAction(body);
    }

    @Override
    public void onQueryQrcardTypeListSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        if (!getinfo.get(0).equals("01")) {
            checkAllUpadate(getinfo.get(0), getinfo);
            return;
        }
        GetQrcardTypeListBean bean = JsonComomUtils.parseAllInfo(getinfo.get(2), new GetQrcardTypeListBean());
        ArrayList<GetQrcardTypeListBean.QrCardTypeListBean> cards = new ArrayList<>();
        if (bean.getQrCardTypeList() != null) {
            for (GetQrcardTypeListBean.QrCardTypeListBean card : bean.getQrCardTypeList()) {
                // Cards with any status other than "2" are dropped before the adapter sees them.
                if (card.getQrcardStatus().equals("2")) cards.add(card);
            }
        }
        // setNewData replaces the whole list, so a repeated reply does not append duplicates.
        adapter.setNewData(cards);
        // Gets the filtered list, so cards of other statuses never make the screen count as
        // non-empty.
        showEmptyView(cards, adapter, null, getString(R.string.mypurse_empty));
    }

    @Override
    public void onQueryQrcardTypeListFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
