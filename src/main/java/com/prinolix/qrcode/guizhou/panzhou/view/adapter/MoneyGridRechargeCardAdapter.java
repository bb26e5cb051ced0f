/*
 * Builds the recharge amount tiles for a grid once, in the constructor, and renders each as a tile
 * with an optional gift line. Amounts come from the activity's card amount setting as
 * "&"-separated fen values converted to yuan strings. When that setting is empty they come from
 * the rechargecard_money_select string array. Each amount is matched by fen value against the
 * CardDiscount list, and a match records a gift amount to show. getView reads only the prebuilt
 * MoneyBean list, so later changes to the discounts or settings are not seen.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.CardDiscount;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MoneyBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MoneyGridRechargeCardAdapter extends BaseAdapter {

    private ActivityCloudRechargeCard mycontext;
    private String[] money_selects;
    /**
     * This initial instance is replaced in the constructor by the activity's own bean.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private List<CardDiscount> cardDiscounts;
    private List<MoneyBean> moneyBeans = new ArrayList<>();

    public MoneyGridRechargeCardAdapter(ActivityCloudRechargeCard mycontext, List<CardDiscount> cardDiscounts) {
        this.mycontext = mycontext;
        // Reads the activity's public field, and getCityQrParamConfig() is dereferenced directly,
        // so both must be set before the adapter is built.
        this.loadQrcodeParamBean = mycontext.loadQrcodeParamBean;
        this.cardDiscounts = cardDiscounts;
        String moneyselectlist = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();

        if (!TextUtils.isEmpty(moneyselectlist)) {
            // Each part must be a plain number: an empty part (from "&&") or text throws
            // NumberFormatException. For example "1000&5050" gives "10" and "50.5".
            String[] moneyselect = moneyselectlist.split("&");
            money_selects = new String[moneyselect.length];
            for (int i = 0; i < moneyselect.length; i++) {
                money_selects[i] = new BigDecimal((moneyselect[i])).divide(new BigDecimal(100)).toString();
            }
        } else {
            // Array entries are taken as yuan strings as they stand and are parsed with
            // Double.parseDouble below.
            money_selects = mycontext.getResources().getStringArray(R.array.rechargecard_money_select);
        }

        moneyBeans.clear();
        if (money_selects != null && money_selects.length > 0) {
            for (int i = 0; i < money_selects.length; i++) {
                MoneyBean moneyBean = new MoneyBean();
                moneyBean.setMoneySelect(money_selects[i]);
                if (this.cardDiscounts != null && !this.cardDiscounts.isEmpty()) {
                    // Every discount is checked. If several share one amount, the last match sets
                    // the gift.
                    for (CardDiscount bean : this.cardDiscounts) {
                        int discountRate = bean.getDiscountRate();
                        int rechargeAmount = bean.getRechargeAmount();
                        // Compares fen with the yuan amount times 100, rounded to whole fen, e.g.
                        // "10.1" gives 1010.
                        if (rechargeAmount == Math.round(Double.parseDouble(money_selects[i]) * 100)) {
                            // The gift is rechargeAmount × discountRate/100, converted from fen to
                            // yuan. For example 5000 fen at rate 10: 10/100 = 0.1, 5000 × 0.1 =
                            // 500.0, and 500.0/100 gives "5.0".
                            BigDecimal otherMon = new BigDecimal(rechargeAmount);
                            BigDecimal percentage = new BigDecimal(discountRate).divide(new BigDecimal(100));
                            otherMon = otherMon.multiply(percentage).divide(new BigDecimal(100));

                            moneyBean.setMoneyDiscount(otherMon.toString());
                            moneyBean.setMoneyDiscountShow(true);
                        }
                    }
                }
                moneyBeans.add(moneyBean);
            }
        }
    }


    @Override
    public int getCount() {
        return moneyBeans.size();
    }


    @Override
    public MoneyBean getItem(int i) {
        return moneyBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect, viewGroup, false);
        }
        LinearLayout llmoney = (LinearLayout) view.findViewById(R.id.llMoney);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tvGift = (TextView) view.findViewById(R.id.tvGift);

        tv_money.setText(moneyBeans.get(i).getMoneySelect() + "元");

        // The highlight follows the view's own selected state, not anything stored in the
        // MoneyBean.
        if(view.isSelected()){
            llmoney.setBackgroundDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_select));
            tv_money.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.white));
        }else{
            llmoney.setBackgroundDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_noselect));
            tv_money.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.comon_text_black_normal));
        }

        // Without a matched discount the gift line is set to GONE, so a recycled tile does not
        // keep an earlier gift.
        if(moneyBeans.get(i).getMoneyDiscountShow()){
            tvGift.setVisibility(View.VISIBLE);
            tvGift.setText("赠送"+moneyBeans.get(i).getMoneyDiscount()+"元");
        }else{
            tvGift.setVisibility(View.GONE);
        }
        return view;
    }
}
