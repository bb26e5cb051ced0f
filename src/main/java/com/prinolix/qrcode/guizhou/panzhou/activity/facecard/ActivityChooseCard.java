package com.prinolix.qrcode.guizhou.panzhou.activity.facecard;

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
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceriding;
import com.prinolix.qrcode.guizhou.panzhou.activity.faceriding.ActivityFaceridingRegister;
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

/**
 * 选择卡片
 */
public class ActivityChooseCard extends NormalTitleActivity implements QueryQrcardTypeListAction.Inter_QrcardTypeList, QueryInitAliParamAction.Inter_QueryInitAliParam {
    private RecyclerView rv_choose_card_type;

    /**
     * Starts empty so the adapter can be built before any response; each successful query replaces
     * it with the parsed list.
     */
    private List<GetQrcardTypeListBean.QrCardTypeListBean> qrCardTypeListBeans = new ArrayList<>();
    private QuickAdapter quickAdapter;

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
        setTitle(getString(R.string.face_registration));
        // Needs rv_choose_card_type, which onCreatebindView finds, to be set already.
        quickAdapter = new QuickAdapter(qrCardTypeListBeans);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_choose_card_type.setLayoutManager(mLayoutManager);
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
        // Querying in onStart refreshes the statuses each time the screen becomes visible again,
        // for example after returning from registration or another app.
        queryQrcardTypeList();
    }

    private void queryQrcardTypeList() {
        QueryQrcardTypeListAction queryQrcardTypeListAction = new QueryQrcardTypeListAction(this, this);
        QueryQrcardTypeListBody queryQrcardTypeListBody = new QueryQrcardTypeListBody();
        queryQrcardTypeListBody.setFaceFlag("1");//用户展示的是标记为1
        queryQrcardTypeListAction.sendAction(queryQrcardTypeListBody);
    }

    @Override
    public void onQueryQrcardTypeListSucces(ArrayList<String> getinfo) {
        try {
            Log.e("TAG", "onQueryQrcardTypeListSucces: " + new Gson().toJson(getinfo));
            if (getinfo.get(0).equals("01")) {
                GetQrcardTypeListBean getQrcardTypeListBean = new GetQrcardTypeListBean();
                // Element 2 carries the JSON body, which is parsed into the bean.
                getQrcardTypeListBean = JsonComomUtils.parseAllInfo(getinfo.get(2), getQrcardTypeListBean);
                qrCardTypeListBeans = getQrcardTypeListBean.getQrCardTypeList();
                // setNewData replaces the rows rather than appending to them.
                quickAdapter.setNewData(qrCardTypeListBeans);
            } else {
                checkAllUpadate(getinfo.get(0), getinfo);
            }
        } catch (Exception e) {
            // Any exception, such as a short response list or unparsable JSON, shows the generic
            // dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryQrcardTypeListFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }

    @Override
    public void onQueryInitAliParamSucces(ArrayList<String> getinfo) {
        // Reached from taps on status 1 or 5, which show progress before sending the request.
        dissmissProgress();
        try {
            String resultCode = getinfo.get(0);
            if (resultCode.equals("01")) {
                GetInitAliParamBean getInitAliParamBean = new GetInitAliParamBean();
                getInitAliParamBean = JsonComomUtils.parseAllInfo(getinfo.get(2), getInitAliParamBean);
                String appId = getInitAliParamBean.getAppId();
                String pagePath = getInitAliParamBean.getPagePath();
                // Only the query is URL-encoded, since it travels as one parameter inside the
                // link; appId and page are inserted as given.
                String query = Uri.encode(getInitAliParamBean.getQuery());
                String installAppUrl = "alipays://platformapi/startapp?appId=" + "%s&page=%s&query=%s";
                String redirectUrl = String.format(installAppUrl, appId, pagePath, query);
                Log.e("YC", "URI====" + redirectUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                // If no app handles the alipays scheme, startActivity throws
                // ActivityNotFoundException, and the catch below turns it into the generic dialog.
                startActivity(intent);
            } else {
                checkAllUpadate(resultCode, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryInitAliParamFaild(String resmsg) {
        dissmissProgress();
        // A failed parameter request shows a toast rather than a dialog.
        ToastUtils.showToast(this, resmsg);
    }

    /**
     * Binds one card type per row; the row layout is set on the inherited field instead of being
     * passed to super.
     */
    public class QuickAdapter extends BaseQuickAdapter<GetQrcardTypeListBean.QrCardTypeListBean, BaseViewHolder> {
        public QuickAdapter(List<GetQrcardTypeListBean.QrCardTypeListBean> data) {
            super(data);
            this.mLayoutResId = R.layout.item_choose_card_type;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetQrcardTypeListBean.QrCardTypeListBean item) {
            // Statuses handled here: 9 and 4 (open), 2 (view), 1 (face), 5 (sign), 0 (under
            // review, grey), 3 (open again, with a failure note) and 7 (already open, grey, with a
            // notice).
            final String status = item.getQrcardStatus();
            String alias = item.getTradeType();
            // Rows are recycled, so the reason view is hidden and the grey background cleared here;
            // statuses 3 and 7 show the reason again, and 0 and 7 grey the button.
            helper.setVisible(R.id.tv_failreason, false);//默认不显示失败原因
            helper.setBackgroundRes(R.id.tv_open, 0);
            helper.setText(R.id.tv_name, item.getQrcardName());
            if (status.equals("9") || status.equals("4")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_toopen));
            }
            if (status.equals("2")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_tosee));
                if (alias.equals("01")) {
                    // Trade type "01" adds the remaining rides; e.g. name "Card" with balance 12
                    // shows "Card (余次：12)".
                    helper.setText(R.id.tv_name, item.getQrcardName() + " (余次：" + item.getBalance() + ")");
                }
            }
            if (status.equals("1")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_toface));
            }
            if (status.equals("5")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_tosign));
            }
            if (status.equals("0")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_checking));
                helper.setBackgroundRes(R.id.tv_open, R.drawable.round_gray_m15);
            }
            if (status.equals("3")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_openagain));
                //需要展示失败原因，我这里没有获取到
                TextView textView = helper.getView(R.id.tv_failreason);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.qrcode_list_checkfail));
            }
            if (status.equals("7")) {
                helper.setText(R.id.tv_open, getString(R.string.aty_faceriding_button_alreadyopen));
                //需要展示失败原因，我这里没有获取到
                TextView textView = helper.getView(R.id.tv_failreason);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.qrcode_list_lastmonthcanuse));
                helper.setBackgroundRes(R.id.tv_open, R.drawable.round_gray_m15);
            }
            // A new listener is set on each bind, so it always sees this row's own status and
            // item.
            helper.setOnClickListener(R.id.tv_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (status.equals("9") || status.equals("4") || status.equals("3")) {
                        //点击开通，先调用预处理接口，根据结果决定是否进入注册页
                        showProgress();
                        // Pretreatment is sent with the card code, and progress stays up until one
                        // of its two callbacks.
                        new PretreatmentAction(ActivityChooseCard.this, new PretreatmentAction.Inter_Pretreatment() {
                            @Override
                            public void onPretreatmentSucces(ArrayList<String> getinfo) {
                                dissmissProgress();
                                try {
                                    if (getinfo.get(0).equals("01")) {
                                        GetPretreatmentBean getPretreatmentBean = new GetPretreatmentBean();
                                        getPretreatmentBean = JsonComomUtils.parseAllInfo(getinfo.get(2), getPretreatmentBean);
                                        String nextStep = getPretreatmentBean.getNextStep();//下一步骤，INIT:首次注册
                                        if (nextStep.equals("INIT")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("intent_infobean", item);
                                            transAty(ActivityFaceridingRegister.class, bundle);
                                        } else {
                                            // Any next step other than INIT re-queries the list
                                            // instead of opening a page.
                                            queryQrcardTypeList();
                                        }
                                    } else {
                                        // A code other than "01" shows the message in element 1 as
                                        // a toast and does not go through checkAllUpadate.
                                        ToastUtils.showToast(ActivityChooseCard.this, getinfo.get(1));
                                    }
                                } catch (Exception e) {
                                    // Parsing errors show the exception's own message as a toast.
                                    ToastUtils.showToast(ActivityChooseCard.this, e.getMessage());
                                }
                            }

                            @Override
                            public void onPretreatmentFaild(String resmag) {
                                dissmissProgress();
                                ToastUtils.showToast(ActivityChooseCard.this, resmag);
                            }
                        }).sendAction(item.getQrcardCode());
                    }
                    if (status.equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_infobean", item);
                        transAty(ActivityFaceriding.class, bundle);
                    }
                    // Statuses 1 and 5 send the same parameter request, and the result arrives in
                    // onQueryInitAliParamSucces on the activity.
                    if (status.equals("1")) {//跳转支付宝
                        showProgress();
                        QueryInitAliParamAction queryInitAliParamAction = new QueryInitAliParamAction(ActivityChooseCard.this, ActivityChooseCard.this);
                        QueryInitAliparamBody queryInitAliparamBody = new QueryInitAliparamBody();
                        queryInitAliparamBody.setCardTypeCode(item.getQrcardCode());
                        queryInitAliParamAction.sendAction(queryInitAliparamBody);
                    }
                    if (status.equals("5")) {//跳转支付宝
                        showProgress();
                        QueryInitAliParamAction queryInitAliParamAction = new QueryInitAliParamAction(ActivityChooseCard.this, ActivityChooseCard.this);
                        QueryInitAliparamBody queryInitAliparamBody = new QueryInitAliparamBody();
                        queryInitAliparamBody.setCardTypeCode(item.getQrcardCode());
                        queryInitAliParamAction.sendAction(queryInitAliparamBody);
                    }
                    // Status 0 does nothing on tap, and neither does status 7, which matches no
                    // branch.
                    if (status.equals("0")) {
                    }
                }
            });
        }
    }
}
