/*
 * Lets the user recharge a cloud card: pick a card type in a bottom popup, type the rest of the
 * card number, tap an amount and a pay way, then submit. When the view is created it binds the
 * widgets and fills the pay-way list from the host activity's LoadQrcodeParamBean. It also starts
 * a discount query whose result goes into cardDiscount and only reaches the amount grid the next
 * time a card type is confirmed. Submit checks the inputs and sends the order through
 * PayUnifyAction; its success callback goes through solveGWPayCallback to the payment SDK that
 * matches the selected pay-way code. The host must be ActivityCloudRechargeCard, whose progress
 * indicator, dialogs and payment fields the fragment uses throughout.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.cloudrechargecard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.PayUnifyAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryCardDiscountAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.CardDiscount;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.CardDiscountBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionAlipayBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionWechattBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypeRechargeCardBean;
import com.prinolix.qrcode.guizhou.panzhou.view.BottomPop;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardTypeAdapter;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.MoneyGridRechargeCardAdapter;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.RechargeCardPaytypeLvAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives order results through PayUnifyAction.Inter_queryqruserinfo and discount results through
 * QueryCardDiscountAction.Inter_QueryCardDiscount; both actions call back into this instance.
 */
public class FrgCloudRechargeCardTopay extends Fragment implements PayUnifyAction.Inter_queryqruserinfo, QueryCardDiscountAction.Inter_QueryCardDiscount {
    private TextView tv_cardno, tvCardType;// 卡号前缀、卡类型
    private AutoCompleteTextView et_cardno_left;// 左侧卡号
    private GridView gv_money;
    private MoneyGridRechargeCardAdapter moneyGridAdapter;
    private Button btn_submit;
    private ListView lv_paytype; //支付方式列表
    private ArrayList<PaytypeRechargeCardBean> paytypeRechargeCardBeans = new ArrayList<>();
    private RechargeCardPaytypeLvAdapter rechargeCardPaytypeLvAdapter;
    private ActivityCloudRechargeCard activity;
    private Context context;
    /**
     * cardno is the full 16-character number built on submit; rechargemoney is the chosen amount
     * in fen as a decimal string, null until an amount is tapped.
     */
    private String cardno, rechargemoney;
    /**
     * Replaced in onViewCreated by the activity's own bean, so this initial instance is never read
     * by initPaytype.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    private View content;

    /**
     * Set only when the card-type popup is confirmed with a checked type; submit is refused while
     * it is false.
     */
    private boolean hasChooseType = false;
    /**
     * Sent to the server as the card type and used by setCardNoPrefixText to choose the prefix.
     */
    private String currentCardType = "NORMAL";
    private BottomPop bottomPop;
    private CardTypeAdapter cardTypeAdapter = null;

    private List<String> rechargeHistorysOri = new ArrayList<>();
    private List<String> rechargeHistorys = new ArrayList<>();

    private String TAG = "FrgCloudRechargeCardTopay";
    /**
     * Filled by onQueryCardDiscountSucces with clear-then-addAll, so the list object stays the
     * same and the popup's confirm handler reads whatever has arrived so far.
     */
    private List<CardDiscount> cardDiscount = new ArrayList();

    public FrgCloudRechargeCardTopay() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frg_cloudrechargecard_topay, container, false);
        return view;
    }


    public void saveCardNo() {
        rechargeHistorysOri.add(cardno);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.content = view;
        context = getContext();
        // Throws ClassCastException if the host is any other activity, because later code uses
        // ActivityCloudRechargeCard fields directly.
        activity = (ActivityCloudRechargeCard) getActivity();
        // Must be assigned before initView, because initPaytype reads its pay-way config.
        loadQrcodeParamBean = activity.loadQrcodeParamBean;
        bindView();
        initView();

        //充值优惠
        QueryCardDiscountAction action = new QueryCardDiscountAction(this.getActivity(), this);
        // The request runs asynchronously; until it answers, confirming a card type leaves the
        // amount grid unchanged.
        action.sendAction();


    }

    private void bindView() {
        gv_money = content.findViewById(R.id.gvmoney);
        btn_submit = content.findViewById(R.id.btn_submit);
        lv_paytype = content.findViewById(R.id.lv_paytype);
        tv_cardno = content.findViewById(R.id.tv_cardno);
        et_cardno_left = content.findViewById(R.id.et_cardno_left);
        tvCardType = content.findViewById(R.id.yv_cardtype);

        // Submit stays disabled and grey until an amount cell is tapped, which re-enables it in
        // initGridMoney.
        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(getResources().getColor(R.color.common_line_gray_vertical));
    }

    private void initView() {

        tvCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardTypePop();
            }
        });

        initGridMoney();

        initListViewPaytype();

        initSubmit();

    }

    /**
     * 显示卡片类型弹窗
     */
    private void showCardTypePop() {
        // The list is rebuilt on every call, but it only reaches the adapter the first time,
        // because cardTypeAdapter is created once. That keeps the previous selection when the
        // popup is reopened.
        ArrayList<CardTypeBean> list = new ArrayList<>();
        list.add(new CardTypeBean("普通卡", "NORMAL", "0", "0210"));
        list.add(new CardTypeBean("学生卡", "STUDENT", "0", "0212"));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_pop_list_layout, null, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        RecyclerView rvCardTypeList = view.findViewById(R.id.rv_card_type_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvCardTypeList.setLayoutManager(layoutManager);
        if (cardTypeAdapter == null) {
            cardTypeAdapter = new CardTypeAdapter(list);
        }
        rvCardTypeList.setAdapter(cardTypeAdapter);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type whose checked flag is "0" counts as not chosen; both entries start at
                // "0", so the user must tap one before confirming.
                if (TextUtils.equals("0", cardTypeAdapter.getCurrentType().getCardChecked())) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_card_type_tips));
                    return;
                }
                hasChooseType = true;
                tvCardType.setTextColor(getResources().getColor(R.color.comon_text_black_normal));
                tvCardType.setText(cardTypeAdapter.getCurrentType().getCardTypeName());
                currentCardType = cardTypeAdapter.getCurrentType().getCardTypeCode();
                // The typed digits are cleared because the prefix in front of them changes with
                // the card type.
                et_cardno_left.setText("");
                setCardNoPrefixText();
                bottomPop.dismiss();

                // Only discounts whose card type matches the confirmed type are shown. If no
                // discounts have arrived yet, the grid keeps its previous adapter.
                if (cardDiscount != null && !cardDiscount.isEmpty()) {
                    List<CardDiscount> cardDiscounts = new ArrayList<>();
                    for (CardDiscount recyclerBean : cardDiscount) {
                        if (recyclerBean.getCardType().equals(cardTypeAdapter.getCurrentType().getCardType())) {
                            cardDiscounts.add(recyclerBean);
                        }
                    }
                    Log.e(TAG, "cardDiscounts: " + cardDiscounts);

                    // A new adapter is built for the filtered list, so any earlier cell highlight
                    // goes away with the old adapter.
                    moneyGridAdapter = new MoneyGridRechargeCardAdapter(activity, cardDiscounts);
                    gv_money.setAdapter(moneyGridAdapter);
                    moneyGridAdapter.notifyDataSetChanged();
                }


            }
        });

        // The popup is built anew on each call and kept in bottomPop so the confirm handler can
        // dismiss it.
        bottomPop = new BottomPop(new WeakReference<>(getActivity()), view, "");
        bottomPop.showPop(content);
    }


    private void setCardNoPrefixText() {
        // Any code other than the two known ones falls back to the NORMAL prefix. Each prefix is 8
        // characters, so the user must type 8 more to reach 16.
        switch (currentCardType) {
            case "NORMAL":
                tv_cardno.setText("55350210");
                break;
            case "STUDENT":
                tv_cardno.setText("55350212");
                break;
            default:
                tv_cardno.setText("55350210");
                break;
        }
    }

    private void initSubmit() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, each with its own toast:
                // card type, typed digits, total length, then amount.
                if (!hasChooseType) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_card_type_tips));
                    return;
                }
                if (TextUtils.isEmpty(et_cardno_left.getText().toString())) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_card_num_tips));
                    return;
                }

                // The prefix comes from tv_cardno, which has text only after a type is confirmed;
                // the hasChooseType check above ensures that.
                cardno = tv_cardno.getText().toString() + et_cardno_left.getText().toString();
                if (TextUtils.isEmpty(cardno)) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_pleaseinput));
                    return;
                }
                // For example, prefix "55350210" plus "1234567" gives 15 characters and is
                // rejected; eight typed digits are needed.
                if (cardno.length() != 16) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_cardnoerror));
                    return;
                }
                // Normally unreachable while submit is disabled, but it still guards the case
                // where no amount has been parsed.
                if (TextUtils.isEmpty(rechargemoney)) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_pleaseselectmoney));
                    return;
                }

                requestForPayUnity();
            }
        });
    }


    private void initListViewPaytype() {
        initPaytype();

        rechargeCardPaytypeLvAdapter = new RechargeCardPaytypeLvAdapter(context, paytypeRechargeCardBeans);
        lv_paytype.setAdapter(rechargeCardPaytypeLvAdapter);

        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter keeps the selected position; getPaytypeCode later reads the code at
                // that position for the order request and for choosing the SDK in startToPay.
                rechargeCardPaytypeLvAdapter.setPaytypePosition(i);
                rechargeCardPaytypeLvAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Only pay ways whose type is "prepay" are offered. Entries are appended to the field list,
     * and their order follows the server config.
     */
    private void initPaytype() {
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> packetPayWay = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < packetPayWay.size(); i++) {
            if (packetPayWay.get(i).getPayWayType().equals("prepay")) {
                PaytypeRechargeCardBean paytype = new PaytypeRechargeCardBean();
                paytype.setPayWayCode(packetPayWay.get(i).getPayWayCode());
                paytype.setPayWayName(packetPayWay.get(i).getPayWayName());
                paytypeRechargeCardBeans.add(paytype);
            }
        }
    }


    private void initGridMoney() {
        // The grid starts with no data; its items come from discount records after a card type is
        // confirmed.
        moneyGridAdapter = new MoneyGridRechargeCardAdapter(activity, null);
        gv_money.setAdapter(moneyGridAdapter);

        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Besides marking the cell, a tap enables submit and recomputes rechargemoney from
                // the tapped item.
                view.setSelected(true);
                btn_submit.setEnabled(true);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.app_theme));
                moneyGridAdapter.notifyDataSetChanged();
                initRechargeMoney(i);
            }
        });
    }


    private void initRechargeMoney(int position) {
        // The item's getMoneySelect is taken as yuan; a non-numeric string throws
        // NumberFormatException inside the click handler.
        double rechargeyuan = Double.parseDouble(moneyGridAdapter.getItem(position).getMoneySelect());
        // 元转分，四舍五入避免浮点误差少算一分
        rechargemoney = String.valueOf((int) Math.round(100 * rechargeyuan));
    }


    private void requestForPayUnity() {
        // The progress indicator shown here is dismissed in both onPayUnifySuccess and
        // onPayUnifyFailed.
        activity.showCloudRechargeCardProgress();
        PayUnifyAction action = new PayUnifyAction(activity, this);
        // The card number sent is the last 16 characters of prefix plus typed digits; the submit
        // check lets only exactly 16 through, so "55350210" + "12345678" is sent whole. The
        // amount is sent in fen, parsed back from rechargemoney.
        action.sendAction(Integer.valueOf(Integer.parseInt(rechargemoney)), "02", cardno.substring(cardno.length() - 16, cardno.length()), rechargeCardPaytypeLvAdapter.getPaytypeCode(), activity.sharePreferenceLogin.getLoginPhone(), "0105", "01", "0", currentCardType, "");
    }

    /**
     * Element 0 of the result list is the status code. Only "01" goes on to payment; any other
     * code is passed to the activity with the whole list. A missing element, or an exception
     * thrown inside startToPay, is caught and shown as the generic exception dialog.
     */
    private void solveGWPayCallback(ArrayList<String> getinfo) {
        String payCodeGW = "";
        try {
            payCodeGW = getinfo.get(0);
            if (payCodeGW.equals("01")) {
                // ispay is set on the activity before the SDK is started, so the activity can tell
                // that a payment was launched.
                activity.ispay = true;
                startToPay(getinfo);
            } else {
                activity.checkAllUpadate(payCodeGW, getinfo);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    /**
     * 调支付
     * 微信，支付宝
     * 银联，银联支付宝，银联微信
     */
    private void startToPay(ArrayList<String> getinfo) {


        // Each branch parses element 2 of the result as the JSON for that channel's bean. Only the
        // 21, 22 and 20 branches store merchantOderNo on the activity.
        if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("21")) {
            // 银联
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionBean);
            activity.merchantOderNo = unionBean.getMerchantOderNo();
            PayUtils.unionPay(activity, unionBean.getPayParam().getTn());
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("22")) {
            // 支付宝
            AlipayBean alipayBean = new AlipayBean();
            alipayBean = JsonComomUtils.parseAllInfo(getinfo.get(2), alipayBean);
            activity.merchantOderNo = alipayBean.getMerchantOderNo();
            // The Alipay result is delivered to the activity's aliHandler rather than handled
            // here.
            PayUtils.aliPay(activity, alipayBean.getPayParam().getOrderStr(), activity.aliHandler);
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("20")) {
            // 微信
            WeichatBean weichatBean = new WeichatBean();
            weichatBean = JsonComomUtils.parseAllInfo(getinfo.get(2), weichatBean);
            activity.merchantOderNo = weichatBean.getMerchantOderNo();
            PayUtils.weichatPay(activity, weichatBean);
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("24")) {
            //银联支付
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionBean);
            PayUtils.unionPay(activity, unionBean.getPayParam().getTn());
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("23")) {
            // 银联_支付宝
            UnionAlipayBean unionAlipayBean = new UnionAlipayBean();
            unionAlipayBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionAlipayBean);
            // The pay parameters are serialized back to JSON, because unionAliPay takes them as a
            // string.
            String param = new Gson().toJson(unionAlipayBean.getPayParam());
            PayUtils.unionAliPay(activity, param, new UnifyPayListener() {
                @Override
                public void onResult(String s, String s1) {
                    // "0000" needs no action here; "1003" shows the Alipay-not-available toast,
                    // and any other code is ignored.
                    if ("0000".equals(s)) {
                        return;
                    } else if (s.equals("1003")) {
                        ToastUtils.showToast(context, getString(R.string.app_alipay_notget));
                    }
                }
            });
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("26")) {
            // 银联_微信
            UnionWechattBean unionWechattBean = new UnionWechattBean();
            unionWechattBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionWechattBean);
            String reqData = new Gson().toJson(unionWechattBean.getPayParam());
            //判断所在手机中是否安装包含指定Scheme的APP
            if (!isWXAppInstalledAndSupported()) {
                ToastUtils.showToast(context, getString(R.string.app_weixin_notget));
                return;
            }

            PayUtils.unionWechat(activity, reqData, new UnifyPayListener() {
                @Override
                public void onResult(String s, String s1) {
                    // Every result code is ignored here, so failures from this channel produce no
                    // message in this fragment.
                    if ("0000".equals(s)) {
                        return;
                    }
                }
            });
        } else {
            // A pay-way code that matches none of the branches shows a function-not-open dialog
            // instead of a payment.
            activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }

    }

    @Override
    public void onPayUnifySuccess(ArrayList<String> getinfo) {
        activity.dissmissCloudRechargeCardProgress();
        solveGWPayCallback(getinfo);
    }

    @Override
    public void onPayUnifyFailed(String resmsg) {
        activity.dissmissCloudRechargeCardProgress();
        // resmsg is shown to the user as it was received.
        activity.showExceptionAlertDialog(resmsg);
    }

    //判断是否安装微信
    private boolean isWXAppInstalledAndSupported() {
        // Returns whatever isWXAppInstalled reports for a fresh IWXAPI created with a null app id.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    private void showHistory(View view, Boolean hasFocus) {
        AutoCompleteTextView avCarInfo = (AutoCompleteTextView) view;
        // A null hasFocus counts as focused. The dropdown opens only after a card type is chosen
        // and while the typed part is empty.
        if (hasChooseType && (hasFocus == null || hasFocus) && TextUtils.isEmpty(et_cardno_left.getText())) {
            avCarInfo.showDropDown();
        }
    }

    @Override
    public void onQueryCardDiscountSucces(ArrayList<String> getinfo) {
        Log.e(TAG, "充值优惠：" + new Gson().toJson(getinfo));
        // Element 0 must be "01" and element 2 holds the JSON; an empty string there leaves the
        // existing discounts untouched.
        if (getinfo.get(0).equals("01")) {
            if (getinfo.get(2).isEmpty()) {
                Log.e(TAG, "未获取到充值优惠");
            } else {
                CardDiscountBean cardDiscountBean = new Gson().fromJson(getinfo.get(2), CardDiscountBean.class);
                // getData must be non-empty to replace the stored discounts; otherwise the earlier
                // list is kept.
                if (cardDiscountBean != null && !cardDiscountBean.getData().isEmpty()) {
                    cardDiscount.clear();
                    cardDiscount.addAll(cardDiscountBean.getData());
                } else {
                    Log.e(TAG, "未获取到充值优惠");
                }
            }
        } else {
            Log.e(TAG, "未获取到充值优惠");
        }
    }

    @Override
    public void onQueryCardDiscountFaild(String resmsg) {
        // A failed query only logs, so the amount grid stays empty until a later query succeeds.
        Log.e(TAG, "未获取到充值优惠");
    }
}
