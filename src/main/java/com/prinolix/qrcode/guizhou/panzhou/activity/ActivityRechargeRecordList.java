/*
 * Shows the signed-in user's recharge orders as a paged list with pull-to-refresh and load-more,
 * split into two tabs that choose the purpose code sent to the server. onCreateInitView uses the
 * views found in onCreatebindView, so that binding must run first; it then wires the refresh
 * layout, builds the adapter and attaches the tab clicks. Every reload and load-more goes through
 * getRechargeList, which moves the shared page counter, sends the query with the current tab's
 * purpose and merges the parsed orders into orderList, the same list the adapter renders.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryOrderPayAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetOrderPayBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityRechargeRecordList extends NormalTitleActivity {

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rl_content;
    private BaseRecyclerAdapter<GetOrderPayBean.OrderListBean> mAdapter;
    /**
     * Backing list shared with mAdapter: a refresh clears it and each loaded page is appended to
     * it.
     */
    private List<GetOrderPayBean.OrderListBean> orderList;
    private TextView tv_mypurse;
    private TextView tv_cloudcard;
    private View v_mypurse;
    private View v_cloudcard;
    private RelativeLayout rl_mypurse;
    private RelativeLayout rl_cloudcard;
    /**
     * Last page requested, counted from 1: set to 1 on refresh, raised by one per load-more, and
     * lowered again when a load-more fails so the same page is retried.
     */
    private int thisPage = 0;
    /**
     * Selected tab, 2 for the cloud-card tab (the default) and 1 for the purse tab; it picks the
     * purpose code sent with each query and whether card-number prefixes replace row titles.
     */
    private int rechargeType = 2;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_recharge_record);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("充值记录");


        // autoRefresh is delayed by 250 ms, so the first load fires only after this method has
        // returned and initRechargeList has created orderList and mAdapter.
        initRefresh();

        initRechargeList();


        rl_cloudcard.setOnClickListener(v -> {
            tv_cloudcard.setTextColor(MyDrawableUtils.getColor(ActivityRechargeRecordList.this, R.color.app_theme));
            v_cloudcard.setVisibility(View.VISIBLE);
            tv_mypurse.setTextColor(MyDrawableUtils.getColor(ActivityRechargeRecordList.this, R.color.comon_text_black_most));
            v_mypurse.setVisibility(View.GONE);
            // Switching tabs reloads from page 1, so rows of the other purpose are cleared rather
            // than mixed in.
            rechargeType = 2;
            getRechargeList(true);
        });

        rl_mypurse.setOnClickListener(v -> {
            tv_mypurse.setTextColor(MyDrawableUtils.getColor(ActivityRechargeRecordList.this, R.color.app_theme));
            v_mypurse.setVisibility(View.VISIBLE);
            tv_cloudcard.setTextColor(MyDrawableUtils.getColor(ActivityRechargeRecordList.this, R.color.comon_text_black_most));
            v_cloudcard.setVisibility(View.GONE);
            rechargeType = 1;
            getRechargeList(true);
        });

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        rl_content = findViewById(R.id.rl_content);
        srl_refresh = findViewById(R.id.srl_refresh);
        tv_mypurse = findViewById(R.id.tv_mypurse);
        tv_cloudcard = findViewById(R.id.tv_cloudcard);
        v_mypurse = findViewById(R.id.v_mypurse);
        v_cloudcard = findViewById(R.id.v_cloudcard);
        rl_mypurse = findViewById(R.id.rl_mypurse);
        rl_cloudcard = findViewById(R.id.rl_cloudcard);
    }

    private void initRefresh() {
        // Pulling down reloads from page 1, and pulling up asks for the next page.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRechargeList(true);
            }
        });
        // 参数为延迟时间值
        srl_refresh.autoRefresh(250);
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRechargeList(false);
            }
        });

    }

    private void initRechargeList() {
        orderList = new ArrayList<>();
        rl_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRecyclerAdapter<GetOrderPayBean.OrderListBean>(R.layout.item_recharge_record_list, orderList) {
            @Override
            public void convert(BindingViewHolder holder, GetOrderPayBean.OrderListBean item, int position) {
                holder.setText(R.id.tv_title,item.getCardName());
                // Only on the cloud-card tab do the first eight characters of the card number
                // replace the server's card name with a student-card or ordinary-card title; this
                // needs every card number to have at least eight characters.
                if (rechargeType==2&&item.getCardNo().substring(0,8).equals("55350212")){

                    holder.setText(R.id.tv_title,"学生卡充值");
                }
                if (rechargeType==2&&item.getCardNo().substring(0,8).equals("55350210")){

                    holder.setText(R.id.tv_title,"普通卡充值");
                }
                holder.setText(R.id.tv_card_no, item.getCardNo());
                holder.setText(R.id.tv_recharge_time, DateUtils.getNowtext(item.getOrderGenerateTime()));
                // The order amount arrives in cents: "1250" / 100 gives 12.5, which is formatted
                // as "12.50元". String.format uses the default locale's decimal mark.
                String amt = new BigDecimal(item.getOrderAmt()).divide(new BigDecimal(100)).toString();
                double v = Double.parseDouble(amt);
                String s = String.format("%.2f", v);
                holder.setText(R.id.tv_recharge_amount,s + "元");
                holder.setText(R.id.tvStatus, getOrderStatus(item.getOrderStatus()));
                holder.setText(R.id.tvPayType, getPayTypes(item.getPayWay()));

            }
        };
        rl_content.setAdapter(mAdapter);
    }

    /**
     * The page counter changes before the request is built, so sendAction carries the new page
     * number.
     */
    private void getRechargeList(boolean isRefresh) {
        if (isRefresh) {
            thisPage = 1;
        } else {
            thisPage = thisPage + 1;
        }
        // Asks for pages of 10 orders for the logged-in uid and the current tab's purpose code;
        // both callbacks dismiss the progress first.
        new QueryOrderPayAction(this, new QueryOrderPayAction.Inter_Queryorderpayinfo() {
            @Override
            public void onQueryorderpaySucces(ArrayList<String> getinfo) {
                dissmissProgress();
                try {
                    // getinfo carries the result code at index 0 and the JSON body at index 2;
                    // only "01" counts as success.
                    String rescode = getinfo.get(0);
                    if (rescode.equals("01")) {

                        GetOrderPayBean res = new GetOrderPayBean();
                        GetOrderPayBean resBean = JsonComomUtils.parseAllInfo(getinfo.get(2), res);
                        if (resBean != null) {
                            List<GetOrderPayBean.OrderListBean> orderList1 = resBean.getOrderList();
                            // A refresh drops the old rows first; a load-more appends the new page
                            // below what is already shown.
                            if (isRefresh) {
                                orderList.clear();
                            }
                            orderList.addAll(orderList1);
                            mAdapter.setNewData(orderList);
                            // Loading ends once the list reaches the server's total, e.g. a total
                            // of 23 ends after page 3 (10+10+3); an empty list is never treated as
                            // complete.
                            boolean noMoreData = !orderList.isEmpty() && (orderList.size() == resBean.getTotal());
                            showEmptyView(orderList,mAdapter, srl_refresh, isRefresh, noMoreData, new String[0]);
                        }
                    } else {
                        // The page that was not loaded is asked for again by the next load-more.
                        if (!isRefresh) thisPage = thisPage - 1;
                        checkAllUpadate(rescode, getinfo);
                    }
                } catch (Exception e) {
                    // Any error while indexing or parsing the reply ends in the generic error
                    // dialog.
                    showExceptionAlertDialog();

                }
            }

            @Override
            public void onQueryorderpayFaild(String resmsg) {
                dissmissProgress();
                // Rolls the page back so the next load-more retries it, and stops both the refresh
                // and load-more animations, since either may be running.
                if (!isRefresh) thisPage = thisPage - 1;
                srl_refresh.finishRefresh();
                srl_refresh.finishLoadMore();
                showExceptionAlertDialog(resmsg);
            }
        }).sendAction("gateway", "uid", sharePreferenceLogin.getUid(), thisPage, 10, getPayPurpose());
    }

    // 充值用途：rechargeType 1 对应 01，2 对应 02
    private String getPayPurpose() {

        // A rechargeType other than 1 or 2 yields an empty purpose code.
        String payPurpose = "";
        if (rechargeType == 1) {
            payPurpose = "01";
        } else if (rechargeType == 2) {
            payPurpose = "02";
        }
        return payPurpose;

    }

    /**
     * Maps the server status to a label: success, failure or refunded; any other status gives an
     * empty string.
     */
    private String getOrderStatus(String str) {
        String s = "";
        switch (str) {
            case "success":
                s = "充值成功";
                break;
            case "failed":
                s = "失败";
                break;
            case "m_refunded":
                s = "退款";
                break;
        }
        return s;
    }

    // 支付方式 （00 余额、20 微信充值、21 银联充值、22 支付宝充值、23 银联商务(支付宝)、24 银联商务(云闪付)、25 中国银行支付、26 银联商务(微信)、27 政融钱包）
    private String getPayTypes(String way) {
        // A code not in the list above gives an empty label.
        String s = "";
        if (way.equals("00")) {
            s = "余额";
        } else if (way.equals("20")) {
            s = "微信充值";
        } else if (way.equals("21")) {
            s = "银联充值";
        } else if (way.equals("22")) {
            s = "支付宝充值";
        } else if (way.equals("23")) {
            s = "银联商务(支付宝)";
        } else if (way.equals("24")) {
            s = "银联商务(云闪付)";
        } else if (way.equals("25")) {
            s = "中国银行支付";
        } else if (way.equals("26")) {
            s = "银联商务(微信)";
        } else if (way.equals("27")) {
            s = "政融钱包";
        }
        return s;

    }
}
