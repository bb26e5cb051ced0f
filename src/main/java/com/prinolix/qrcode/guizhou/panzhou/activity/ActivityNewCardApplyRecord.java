/*
 * Shows the user's new-card applications in a pull-to-refresh list and lets each one be cancelled
 * for a refund. queryRecord sends QueryCardNewApplyAction with this activity as the callback. The
 * success path parses the JSON into NewCardApplyList and fills NewCardApplyAdapter, or shows the
 * empty text when there is no data. The adapter calls back onRefund, which asks for confirmation
 * in a dialog before sending NewApplyRefundAction, and a successful refund reloads the list
 * through queryRecord.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.NewApplyRefundAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryCardNewApplyAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardApplyList;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.NewCardApplyAdapter;

import java.util.ArrayList;

public class ActivityNewCardApplyRecord extends NormalTitleActivity implements  QueryCardNewApplyAction.Inter_querynewcard, NewCardApplyAdapter.RefundCall, NewApplyRefundAction.Inter_refundnewcard {

    private TextView tvRmpty;
    private SwipeRefreshLayout sflRefresh;
    private RecyclerView rvList;
    private NewCardApplyAdapter adapter;


    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_new_card_apply);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        tvRmpty = (TextView) findViewById(R.id.tv_empty);
        sflRefresh = findViewById(R.id.sfl_refresh);
        rvList = findViewById(R.id.rv_new_card_apply_record);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewCardApplyAdapter(this);
        rvList.setAdapter(adapter);
        // Registers this activity as the adapter's RefundCall, so cancel taps on a row arrive in
        // onRefund with that row's order id.
        adapter.setRefundCall(this);
        // Pulling down re-runs the same query; each of the three query callbacks turns the spinner
        // off again with setRefreshing(false).
        sflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryRecord();
            }
        });
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
        setTitle("进度列表");

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        queryRecord();

    }

    private void queryRecord() {
        // The progress dialog opened here is closed by whichever query callback runs: success,
        // error or failure.
        showProgress();
        new QueryCardNewApplyAction(this, this).sendAction();
    }

    @Override
    public void onQueryCardNewApplySucces(JsonObject getbean) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        // A null response is treated the same as an empty list: the RecyclerView is hidden and the
        // empty text is shown.
        if (getbean == null){
            showEmpty();
            return;
        }
        // Gson re-parses the JsonObject's text into the typed NewCardApplyList; an empty data list
        // also falls back to the empty view.
        NewCardApplyList resultp = new Gson().fromJson(getbean.toString(), NewCardApplyList.class);
        if (resultp.getData().isEmpty()) {
            showEmpty();
            return;
        }
        rvList.setVisibility(View.VISIBLE);
        tvRmpty.setVisibility(View.GONE);
        // Hands the parsed list to the adapter, then notifyDataSetChanged redraws all rows.
        adapter.setListData(resultp.getData());
        adapter.notifyDataSetChanged();
    }

    private void showEmpty(){
        rvList.setVisibility(View.GONE);
        tvRmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void newQueryCardNewApplyError(String resmsg, ArrayList<String> getinfo) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        // Error responses that carry an info list go to the parent's checkAllUpadate, while the
        // plain failure below only toasts the message.
        checkAllUpadate(resmsg, getinfo);
    }

    @Override
    public void onQueryCardNewApplyFaild(String resmsg) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        ToastUtils.showToast(this, resmsg);
    }

    @Override
    public void onRefund(final String orderId) {
        String message = "确定取消申请？取消成功后会退回支付费用。";
        showTwoButtonAlertDialog(message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new NewApplyRefundAction(ActivityNewCardApplyRecord.this, ActivityNewCardApplyRecord.this).sendAction(orderId);
                    }
                });
    }

    @Override
    public void onQueryNewApplyRefundSucces(JsonObject getbean) {
        // Reloads the list so the cancelled application shows its new state; queryRecord opens its
        // own progress dialog.
        queryRecord();
    }

    @Override
    public void newQueryNewApplyRefundError(String resmsg, ArrayList<String> getinfo) {
        dissmissProgress();
        checkAllUpadate(resmsg, getinfo);
    }

    @Override
    public void onQueryNewApplyRefundFaild(String resmsg) {
        dissmissProgress();
        ToastUtils.showToast(this, resmsg);
    }
}
