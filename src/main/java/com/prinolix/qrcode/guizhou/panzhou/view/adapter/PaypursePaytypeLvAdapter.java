/*
 * Lists pay ways for a ListView, each row with an icon picked by pay way code, the pay way name
 * and a selection circle. One index, int_paytype_select, is shared: the screen sets it through
 * setPaytypePosition, getView draws the matching row as selected, and getPaytypeCode reads the
 * code at that index when the payment is sent. Rows are inflated once and recycled, so each
 * visible field is set again on every bind.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypePrepayBean;
import java.util.ArrayList;

/**
 * 供选择支付方式的ListView
 */
public class PaypursePaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    /**
     * The caller's list itself is kept, not a copy; getCount and getView read it each time, so
     * changes show after notifyDataSetChanged.
     */
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans;
    /**
     * Index into paytypePrepayBeans of the chosen row.
     */
    private int int_paytype_select = 0;
    private TypedArray typedArray;

    public PaypursePaytypeLvAdapter(Context context, ArrayList<PaytypePrepayBean> paytypePrepayBeans) {
        mycontext = context;
        this.paytypePrepayBeans = paytypePrepayBeans;
    }

    /**
     * Stores the index with no range check and no redraw; the caller calls notifyDataSetChanged
     * for the circles to move.
     */
    public void setPaytypePosition(int position) {
        int_paytype_select = position;
    }

    public String getPaytypeCode() {
        // Index 0 is chosen until a row is tapped. If no "prepay" pay way is configured, the
        // list is empty and this get throws on submit.
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for correct layout params but not attached, since
            // ListView adds the row itself.
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_paypurse_paytype, parent, false);
        }
        // position is below getCount, which is the list size, so this get stays in range.
        PaytypePrepayBean paytypePrepayBean = paytypePrepayBeans.get(position);

        // Views are looked up on every bind, as no view holder is kept.
        ImageView iv_paytype = (ImageView) convertView.findViewById(R.id.iv_paytype);
        // Codes 20 and 26 share the WeChat icon. Codes 22 and 23 share the Alipay icon. Any
        // code not listed keeps whatever image the view already had.
        if (paytypePrepayBean.getPayWayCode().equals("20")||paytypePrepayBean.getPayWayCode().equals("26")) {//微信支付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_weichat));
        } else  if (paytypePrepayBean.getPayWayCode().equals("80")) {//建行支付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_ccb));
        } else if (paytypePrepayBean.getPayWayCode().equals("21")) {//银联支付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_union));
        } else if (paytypePrepayBean.getPayWayCode().equals("22")) {//支付宝支付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        }else if (paytypePrepayBean.getPayWayCode().equals("23")) {//银联支付宝支付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        }else if (paytypePrepayBean.getPayWayCode().equals("24")) {//云闪付
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext,R.drawable.aty_paypurse_paytype_union_yunshanfu));
        }

        TextView tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
        // The name text is replaced on every bind, so recycled rows never show an old name.
        tv_paytype.setText(paytypePrepayBean.getPayWayName());

        //选择
        ImageView iv_paytype_select = (ImageView) convertView.findViewById(R.id.iv_paytype_select);
        // The selected row gets circle_s and every other row gets circle. Recycled views are
        // reset either way.
        if (int_paytype_select == position) {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.circle_s));
        } else {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.circle));
        }

        return convertView;
    }

}
