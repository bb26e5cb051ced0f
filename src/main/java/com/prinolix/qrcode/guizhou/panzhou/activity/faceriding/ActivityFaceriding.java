/*
 * Shows the face-riding status for the card passed in the intent and drives the actions available
 * for it. Each time the screen starts, it queries face info for the card code. The success
 * callback parses the response, and checkStatus picks one refreshUI method from the registration
 * status; that method rewires the shared bottom button and, for an opened card, the switch,
 * arrears and contract icons. Every callback dismisses progress, treats index 0 of the response as
 * the result code, and parses index 2 as JSON only when that code is "01".
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody;
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryInitAliParamAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.QueryFaceInfoVtwoAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.UnRegisterFaceInfoAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetFaceInfoVtwoBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetInitAliParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
* @describe:刷脸乘车
 *
 */
public class ActivityFaceriding extends NormalTitleActivity implements QueryFaceInfoVtwoAction.Inter_QueryFaceInfoVtwo, QueryInitAliParamAction.Inter_QueryInitAliParam, UnRegisterFaceInfoAction.Inter_RegisterFaceInfo {
    /**
     * Shared bottom button. Each refreshUI method replaces its click listener, because a view
     * holds a single click listener, so the status drawn last decides what a tap does.
     */
    private Button btn_submit;
    private ImageView iv_switch;
    private ImageView iv_contract;
    private ImageView iv_arrearage;
    private TextView tv_cardno;
    private TextView tv_statustip;
    private RelativeLayout rl_isopen;
    private LinearLayout ll_statustip;
    private LinearLayout ll_usemoney;
    /**
     * Card chosen on the previous screen, read from the intent in beforeLayout. Its card code keys
     * every face info query here, and the register screen receives it unchanged. If the extra is
     * missing, this stays null and requestCardInfo throws.
     */
    private GetQrcardTypeListBean.QrCardTypeListBean infoBean;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        infoBean = (GetQrcardTypeListBean.QrCardTypeListBean) getIntent().getSerializableExtra("intent_infobean");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_title));

        // This is the default action before any status arrives. It relies on onCreatebindView
        // having already assigned btn_submit; otherwise this call fails on a null reference.
        btn_submit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_infobean", infoBean);
            transAty(ActivityFaceridingRegister.class, bundle);
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_submit = findViewById(R.id.btn_submit);
        iv_switch = findViewById(R.id.iv_switch);
        iv_contract = findViewById(R.id.iv_contract);
        iv_arrearage = findViewById(R.id.iv_arrearage);
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_statustip = findViewById(R.id.tv_statustip);
        rl_isopen = findViewById(R.id.rl_isopen);
        ll_statustip = findViewById(R.id.ll_statustip);
        ll_usemoney = findViewById(R.id.ll_usemoney);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so returning from the
        // register, sign or unregister flows re-queries and redraws the status.
        requestCardInfo();
    }

    private void requestCardInfo() {
        // Passing this as the callback routes the reply to onQueryFaceInfoVtwoSuccess or
        // onQueryFaceInfoVtwoFailed below.
        new QueryFaceInfoVtwoAction(this, this)
                .sendAction(infoBean.getQrcardCode());
    }

    private void checkStatus(GetFaceInfoVtwoBean getInfoBean) {
        if (!getInfoBean.getFaceStatus().equals("SUCCESS")) {
            finish();
            return;
        }
        // A null registration status throws on the comparisons below, and the caller's catch turns
        // that into the exception dialog.
        String registerStatus = getInfoBean.getRegisterStatus();
        // The checks compare one string against distinct values, so at most one branch runs. A
        // status outside "9", "4", "2", "1" and "5" leaves the inflated layout and the default
        // register button as they are.
        if (registerStatus.equals("9") || registerStatus.equals("4")) {
            refreshUINotopen(getInfoBean);
        }
        if (registerStatus.equals("2")) {
            if (TextUtils.isEmpty(getInfoBean.getStatusTips())) {
                refreshUIIsopen(getInfoBean);
            } else {
                refreshUIIsopen(getInfoBean);
            }
        }
        if (registerStatus.equals("1")) {
            refreshUINeedcheckface(getInfoBean);
        }
        if (registerStatus.equals("5")) {
            refreshUINotsign(getInfoBean);
        }
    }

    /**
     * For status "5", this hides the opened-card views and turns the button into a sign action.
     * That action requests init params with the card type code, and onQueryInitAliParamSucces
     * launches the deep link from the reply.
     */
    private void refreshUINotsign(GetFaceInfoVtwoBean allinfo) {
        rl_isopen.setVisibility(View.INVISIBLE);
        tv_cardno.setVisibility(View.INVISIBLE);
        rl_isopen.setVisibility(View.INVISIBLE);
        btn_submit.setText(getString(R.string.aty_faceriding_button_tosign));
        btn_submit.setOnClickListener(v -> {
            showProgress();
            //页面显示按钮这里请求支付宝接口
            QueryInitAliParamAction action = new QueryInitAliParamAction(ActivityFaceriding.this, this);
            QueryInitAliparamBody body = new QueryInitAliparamBody();
            body.setCardTypeCode(allinfo.getCardTypeCode());
            action.sendAction(body);
        });
    }

    /**
     * For status "1", the layout and the init-param request match the sign case; only the button
     * label differs.
     */
    private void refreshUINeedcheckface(GetFaceInfoVtwoBean allinfo) {
        rl_isopen.setVisibility(View.INVISIBLE);
        tv_cardno.setVisibility(View.INVISIBLE);
        rl_isopen.setVisibility(View.INVISIBLE);
        btn_submit.setText(getString(R.string.aty_faceriding_button_toface));
        btn_submit.setOnClickListener(v -> {
            showProgress();
            QueryInitAliParamAction action = new QueryInitAliParamAction(ActivityFaceriding.this, this);
            QueryInitAliparamBody body = new QueryInitAliparamBody();
            body.setCardTypeCode(allinfo.getCardTypeCode());
            action.sendAction(body);
        });
    }

    /**
     * For status "2", this shows the face card id. When the server sends a status tip, the tip
     * replaces the opened-card row. Card type "01" hides the usage amount row and "02" shows it;
     * any other type leaves it unchanged. The icon listeners set here capture allinfo, so later
     * taps use values from this query.
     */
    private void refreshUIIsopen(GetFaceInfoVtwoBean allinfo) {
        rl_isopen.setVisibility(View.VISIBLE);
        tv_cardno.setVisibility(View.VISIBLE);
        tv_cardno.setText(allinfo.getFaceCardId());

        rl_isopen.setVisibility(View.VISIBLE);
        ll_statustip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(allinfo.getStatusTips())) {
            rl_isopen.setVisibility(View.GONE);
            ll_statustip.setVisibility(View.VISIBLE);
            tv_statustip.setText(allinfo.getStatusTips());
        }

        if (allinfo.getCardType().equals("01")) {
            ll_usemoney.setVisibility(View.GONE);
        }

        if (allinfo.getCardType().equals("02")) {
            ll_usemoney.setVisibility(View.VISIBLE);
        }

        btn_submit.setText(getString(R.string.aty_faceriding_button_tosee));
        btn_submit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The detail screen sends the "qrcardcode" value straight to its face info query, so it
            // gets the card code that this page's own query used.
            bundle.putString("qrcardcode", infoBean.getQrcardCode());
            transAty(ActivityFaceridingCheckDetail.class, bundle);
        });

        // A switch tap re-queries face info through an inline callback, so the dialog choice
        // follows the current card type rather than the one on screen. The unregister body still
        // takes the face card id captured from allinfo.
        iv_switch.setOnClickListener(v -> {
            //再次查询刷脸信息，再弹出关闭服务的确认框
            new QueryFaceInfoVtwoAction(this, new QueryFaceInfoVtwoAction.Inter_QueryFaceInfoVtwo() {
                @Override
                public void onQueryFaceInfoVtwoSuccess(ArrayList<String> getinfo) {
                    dissmissProgress();
                    try {
                        String s = getinfo.get(0);
                        if (s.equals("01")) {
                            GetFaceInfoVtwoBean recheckallinfo = new GetFaceInfoVtwoBean();
                            recheckallinfo = JsonComomUtils.parseAllInfo(getinfo.get(2), recheckallinfo);
                            // Card type "02" gets a plain two-button confirmation and unregisters
                            // only the face card.
                            if (recheckallinfo.getCardType().equals("02")) {
                                showTwoButtonAlertDialog("关闭后需重新开通该功能方可使用，是否确认关闭刷脸乘车服务？", v1 -> {
                                    showProgress();
                                    UnRegisterFaceInfoAction registerFaceInfoAction = new UnRegisterFaceInfoAction(ActivityFaceriding.this, ActivityFaceriding.this);
                                    UnRegisterFaceBody body = new UnRegisterFaceBody();
                                    body.setFaceCardId(allinfo.getFaceCardId());
                                    registerFaceInfoAction.sendAction(body);
                                });
                            } else {
                                String qrcardno = recheckallinfo.getOtherCardNo();
                                // Any other card type gets the combined dialog. A non-empty other
                                // card number switches the message to the multi-choice text and
                                // sets the flag passed to the dialog.
                                boolean haveOtherQrcardno = (!TextUtils.isEmpty(qrcardno));
                                String content = "申请关闭后本月可继续使用，后期需重新开通该功能方可使用，如有实体IC卡则在关闭该功能后次月可用，是否提交关闭刷脸乘车服务申请？";
                                if (haveOtherQrcardno) {
                                    content = "查询到您同时开通了刷脸乘车和刷码乘车服务，申请关闭后本月可继续使用，后期需重新开通该功能方可使用，如有实体IC卡则需关闭APP内开通的所有乘车功能后次月可用，请您选择需要申请关闭的乘车服务（可多选）：";
                                }
                                showUnregisterFaceAndQrcodeAlterDialog(haveOtherQrcardno, "系统提示", content, "刷脸乘车服务", "刷码乘车服务", v1 -> {
                                    showProgress();
                                    UnRegisterFaceInfoAction registerFaceInfoAction = new UnRegisterFaceInfoAction(ActivityFaceriding.this, ActivityFaceriding.this);
                                    UnRegisterFaceBody body = new UnRegisterFaceBody();
                                    if (alertDialogUnRegisterFaceAndQrcode.cb_select.isChecked()) {//刷脸+刷码都注销
                                        body.setQrCardNo(qrcardno);
                                    }
                                    // The face card id is sent in both cases, whether or not the
                                    // checkbox added the other card number.
                                    body.setFaceCardId(allinfo.getFaceCardId());
                                    // The reply goes to the activity's onUnRegisterFaceInfoSuccess
                                    // or onUnRegisterFaceInfoFailed, not to this inline callback.
                                    registerFaceInfoAction.sendAction(body);
                                });
                            }
                        } else {
                            checkAllUpadate(s, getinfo);
                        }
                    } catch (Exception e) {
                        showExceptionAlertDialog();
                    }
                }

                @Override
                public void onQueryFaceInfoVtwoFailed(String resmsg) {
                    dissmissProgress();
                    ToastUtils.showToast(ActivityFaceriding.this, resmsg);
                }
            }).sendAction(infoBean.getQrcardCode());
        });
        iv_arrearage.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The arrears screen receives the face card id under "cardno", not the card code that
            // the queries use.
            bundle.putString("cardno", allinfo.getFaceCardId());
            transAty(ActivityFaceridinhArrearage.class, bundle);
        });
        iv_contract.setOnClickListener(v -> {
            transAty(ActivityFaceridingContract.class);
        });
    }

    /**
     * For status "9" or "4", this hides the opened-card views and keeps the button on the register
     * flow, forwarding the same card bean as the default listener.
     */
    private void refreshUINotopen(GetFaceInfoVtwoBean allinfo) {
        rl_isopen.setVisibility(View.INVISIBLE);
        tv_cardno.setVisibility(View.INVISIBLE);
        rl_isopen.setVisibility(View.INVISIBLE);
        btn_submit.setText(getString(R.string.aty_faceriding_button_toopen));
        btn_submit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_infobean", infoBean);
            transAty(ActivityFaceridingRegister.class, bundle);
        });
    }

    /**
     * Handles the reply to both the sign and the face-check requests, since both send the same
     * init-param body from the card type code.
     */
    @Override
    public void onQueryInitAliParamSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String s = getinfo.get(0);
            if (s.equals("01")) {//code=01 且返回数据正常
                GetInitAliParamBean intiinfo = new GetInitAliParamBean();
                // appId and page go into the deep link as they are. The query is percent-encoded
                // with Uri.encode, so its own separators stay inside the single query parameter;
                // for example, a=1&b=2 becomes a%3D1%26b%3D2.
                intiinfo = JsonComomUtils.parseAllInfo(getinfo.get(2), intiinfo);
                //这里调起支付宝小程序
                String uri = String.format("alipays://platformapi/startapp?appId=%s&page=%s&query=%s", intiinfo.getAppId(), intiinfo.getPagePath(), Uri.encode(intiinfo.getQuery()));
                Log.e("YC", "URI====" + uri);
                // If no installed app handles the scheme, startActivity throws
                // ActivityNotFoundException, and the catch below shows the exception dialog.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } else {
                checkAllUpadate(s, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryInitAliParamFaild(String resmsg) {
        dissmissProgress();
        ToastUtils.showToast(this, resmsg);
    }

    /**
     * On code "01", closing happens only from the success dialog's button listener, so the screen
     * stays until the user confirms.
     */
    @Override
    public void onUnRegisterFaceInfoSuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String s = getinfo.get(0);
            if (s.equals("01")) {//code=01 且返回数据正常
                showAlertDialog("关闭乘车成功", v -> {
                    finish();
                });
            } else {
                checkAllUpadate(s, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onUnRegisterFaceInfoFailed(String resmsg) {
        dissmissProgress();
        ToastUtils.showToast(this, resmsg);
    }

    /**
     * Receives only the query started in requestCardInfo, because the switch uses its own inline
     * callback. Any exception from parsing or from checkStatus, such as a missing field, shows the
     * generic exception dialog.
     */
    @Override
    public void onQueryFaceInfoVtwoSuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String s = getinfo.get(0);
            if (s.equals("01")) {//code=01 且返回数据正常
                GetFaceInfoVtwoBean allinfo = new GetFaceInfoVtwoBean();
                allinfo = JsonComomUtils.parseAllInfo(getinfo.get(2), allinfo);
                checkStatus(allinfo);
            } else {
                checkAllUpadate(s, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryFaceInfoVtwoFailed(String resmsg) {
        // This failure path shows a dialog with the message, unlike the toast used by the other
        // failure callbacks here.
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
