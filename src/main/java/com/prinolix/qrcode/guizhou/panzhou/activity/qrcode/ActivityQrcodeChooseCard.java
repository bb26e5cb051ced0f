package com.prinolix.qrcode.guizhou.panzhou.activity.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.PretreatmentAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryInitAliParamAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryQrcardTypeListAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetInitAliParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetPretreatmentBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityQrcodeChooseCard extends NormalTitleActivity implements QueryQrcardTypeListAction.Inter_QrcardTypeList, QueryInitAliParamAction.Inter_QueryInitAliParam {

    /**
     * Assigned in onCreatebindView and used in onCreateInitView, so binding must run first.
     */
    private RecyclerView rv_choose_card_type;
    private QuickAdapter quickAdapter;
    /**
     * The adapter starts with this empty list; each successful query replaces the field and passes
     * the new list to setNewData.
     */
    private List<GetQrcardTypeListBean.QrCardTypeListBean> qrCardTypeListBeans = new ArrayList<>();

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
        setContentView(R.layout.activity_choose_card_type);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.qrcode_list));
        quickAdapter=new QuickAdapter(qrCardTypeListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_choose_card_type.setLayoutManager(linearLayoutManager);
        quickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_choose_card_type.setAdapter(quickAdapter);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        rv_choose_card_type = findViewById(R.id.rv_choose_card_type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-queried on each onStart, so returning from ActivityQrcode or from a new application
        // shows current statuses.
        queryQrcardTypeList();
    }

    private void queryQrcardTypeList() {
        QueryQrcardTypeListAction queryQrcardTypeListAction = new QueryQrcardTypeListAction(this, this);
        QueryQrcardTypeListBody queryQrcardTypeListBody = new QueryQrcardTypeListBody();
        // Every query sends face flag "0".
        queryQrcardTypeListBody.setFaceFlag("0");
        queryQrcardTypeListAction.sendAction(queryQrcardTypeListBody);
    }

    /**
     * 拉取码卡支持的二维码类型 成功
     *
     * @param erryprocess
     */
    @Override
    public void onQueryQrcardTypeListSucces(ArrayList<String> erryprocess) {
        try {
            // Index 0 carries the result code and index 2 the JSON body; a shorter list throws and
            // falls to the generic error dialog.
            String resultret = erryprocess.get(0);
            if (resultret.equals("01")) {
                Log.e("TAG", "onQueryQrcardTypeListSucces: "+new Gson().toJson(erryprocess));
                GetQrcardTypeListBean getQrcardTypeListBean = new GetQrcardTypeListBean();
                getQrcardTypeListBean = JsonComomUtils.parseAllInfo(erryprocess.get(2), getQrcardTypeListBean);
                qrCardTypeListBeans = getQrcardTypeListBean.getQrCardTypeList();
                // setNewData swaps the adapter's list for the parsed one and refreshes the rows.
                quickAdapter.setNewData(qrCardTypeListBeans);
            } else {
                //重新初始化参数
                checkAllUpadate(resultret, erryprocess);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * 拉取码卡支持的二维码类型 失败
     *
     * @param resmag
     */
    @Override
    public void onQueryQrcardTypeListFaild(String resmag) {
        dissmissProgress();
        showExceptionAlertDialog(resmag);
    }

    /**
     * 初始化支付宝参数成功
     *
     * @param erryprocess
     */
    @Override
    public void onQueryInitAliParamSucces(ArrayList<String> erryprocess) {
        dissmissProgress();
        try {
            String resultret = erryprocess.get(0);
            if (resultret.equals("01")) {
                GetInitAliParamBean getInitAliParamBean = new GetInitAliParamBean();
                getInitAliParamBean = JsonComomUtils.parseAllInfo(erryprocess.get(2), getInitAliParamBean);
                // appId and page are inserted as they are, but the query is passed through
                // Uri.encode because it sits inside the link's own query string. For example,
                // a=1&b=2 becomes a%3D1%26b%3D2, so its & is not read as a separator of the outer
                // link.
                String URI = String.format("alipays://platformapi/startapp?appId=%s&page=%s&query=%s", getInitAliParamBean.getAppId(), getInitAliParamBean.getPagePath(), Uri.encode(getInitAliParamBean.getQuery()));
                Log.e("YC", "URI====" + URI);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URI));
                // If no app handles the alipays scheme, startActivity throws
                // ActivityNotFoundException, which the catch turns into the generic error dialog.
                startActivity(intent);
            } else {
                checkAllUpadate(resultret, erryprocess);
            }

        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * 初始化支付宝参数 失败
     *
     * @param resmag
     */
    @Override
    public void onQueryInitAliParamFaild(String resmag) {
        dissmissProgress();
        // Unlike the list-query failure, this failure shows a toast instead of a dialog.
        ToastUtils.showToast(ActivityQrcodeChooseCard.this, resmag);
    }

    /**
     * Binds one QrCardTypeListBean per row. The name, button text, button background and the
     * optional reason line all depend on qrcardStatus and tradeType.
     */
    public class QuickAdapter extends BaseQuickAdapter<GetQrcardTypeListBean.QrCardTypeListBean, BaseViewHolder> {
        public QuickAdapter(List<GetQrcardTypeListBean.QrCardTypeListBean> beans) {
            super(beans);
            // The row layout is set through the mLayoutResId field rather than passed to the
            // constructor.
            mLayoutResId = R.layout.item_choose_card_type_qrcode;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetQrcardTypeListBean.QrCardTypeListBean item) {
            String tradeType = item.getTradeType();
            // Views are recycled, so the reason text is hidden and the grey background cleared
            // first; statuses "3" and "7" show the reason again, and "0" and "7" grey the button.
            helper.setVisible(R.id.tv_failreason, false);
            helper.setBackgroundRes(R.id.tv_open, 0);
            helper.setText(R.id.tv_name, item.getQrcardName());
            String status = item.getQrcardStatus();
            // "9" and "4" share the open label, but only "9" has a tap action below.
            if (status.equals("9") || status.equals("4")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_toopen));
            }
            if (status.equals("2")) {//去乘车
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_tobus));
                // For tradeType "01" the balance is appended to the name, e.g. a balance of 5
                // shows the name followed by " (余次：5)".
                if(tradeType.equals("01")){
                    helper.setText(R.id.tv_name, item.getQrcardName()+" (余次："+item.getBalance()+")");
                }
            }
            if (status.equals("0")) {//审核中
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_checking));
                helper.setBackgroundRes(R.id.tv_open, R.drawable.round_gray_m15);
            }
            if (status.equals("3")) {//审核失败
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_openagain));
                TextView tv_reason = helper.getView(R.id.tv_failreason);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(getString(R.string.qrcode_list_checkfail));
            }
            if (status.equals("7")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_alreadyopen));
                TextView tv_reason = helper.getView(R.id.tv_failreason);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(getString(R.string.qrcode_list_lastmonthcanuse));
                helper.setBackgroundRes(R.id.tv_open, R.drawable.round_gray_m15);
            }
            // The listener captures this row's status at bind time; rows with status "4" or "7"
            // have no tap action.
            helper.setOnClickListener(R.id.tv_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.equals("2")) {
                        Bundle bundle = new Bundle();
                        // ActivityQrcode reads this bean back from "intent_infobean" in
                        // beforeLayout.
                        bundle.putSerializable("intent_infobean", item);
                        transAty(ActivityQrcode.class, bundle);

                    }
                    if (status.equals("9") || status.equals("3")) {//去开通 审核失败重新申请
                        // Both pretreatment callbacks dismiss this progress.
                        showProgress();
                        new PretreatmentAction(ActivityQrcodeChooseCard.this, new PretreatmentAction.Inter_Pretreatment() {
                            @Override
                            public void onPretreatmentSucces(ArrayList<String> erryprocess) {
                                dissmissProgress();
                                try {
                                    String resultret = erryprocess.get(0);
                                    // On "01" the body's nextStep decides the route. "INIT" opens
                                    // ActivityQrcode for this card; any other step reloads the
                                    // list so the new status shows.
                                    if (resultret.equals("01")) {
                                        GetPretreatmentBean getPretreatmentBean = new GetPretreatmentBean();
                                        getPretreatmentBean = JsonComomUtils.parseAllInfo(erryprocess.get(2), getPretreatmentBean);
                                        if (getPretreatmentBean.getNextStep().equals("INIT")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("intent_infobean", item);
                                            transAty(ActivityQrcode.class, bundle);
                                        } else {
                                            queryQrcardTypeList();
                                        }
                                    } else {
                                        // Other codes show the message at index 1 as a toast,
                                        // without going through checkAllUpadate.
                                        ToastUtils.showToast(ActivityQrcodeChooseCard.this,erryprocess.get(1));
                                    }
                                } catch (Exception e) {
                                    // Parse or index failures show the exception's message as a
                                    // toast rather than the dialog used elsewhere.
                                    ToastUtils.showToast(ActivityQrcodeChooseCard.this,e.getMessage());
                                }
                            }

                            @Override
                            public void onPretreatmentFaild(String resmag) {
                                dissmissProgress();
                                ToastUtils.showToast(ActivityQrcodeChooseCard.this, resmag);
                            }
                        }).sendAction(item.getQrcardCode());
                    }

                    if (status.equals("0")) {//审核中
                    }

                }
            });
        }
    }
}
