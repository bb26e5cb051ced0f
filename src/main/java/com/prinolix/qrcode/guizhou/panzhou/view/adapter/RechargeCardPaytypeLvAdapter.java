/*
 * Lists recharge payment methods in a ListView, each row showing an icon picked by pay way code,
 * the pay way name, and a select or noselect mark. The selected row index lives in
 * int_paytype_select and starts at 0. setPaytypePosition changes it without refreshing, so marks
 * redraw only after notifyDataSetChanged. getPaytypeCode returns the code of the selected row.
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
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypeRechargeCardBean;

import java.util.ArrayList;

public class RechargeCardPaytypeLvAdapter extends BaseAdapter {

    private Context mycontext;
    private ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans;

    /**
     * Index into paytypePrepayBeans; the default 0 selects the first row, so getPaytypeCode needs
     * a non-empty list.
     */
    private int int_paytype_select = 0;

    private TypedArray typedArray;

    public RechargeCardPaytypeLvAdapter(Context mycontext, ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans) {
        this.mycontext = mycontext;
        this.paytypePrepayBeans = paytypePrepayBeans;
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_paytype, viewGroup, false);
        }
        PaytypeRechargeCardBean paytypePrepayBean = paytypePrepayBeans.get(i);
        // 提示图
        ImageView iv_paytype = (ImageView) view.findViewById(R.id.iv_paytype);
        // getPayWayCode() must be non-null because equals is called on it. Codes "20" and "26"
        // share one icon, as do "22" and "23"; "80", "21" and "24" each have their own.
        if (paytypePrepayBean.getPayWayCode().equals("20") || paytypePrepayBean.getPayWayCode().equals("26")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_weichat));
        } else if (paytypePrepayBean.getPayWayCode().equals("80")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_ccb));
        } else if (paytypePrepayBean.getPayWayCode().equals("21")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_union));
        } else if (paytypePrepayBean.getPayWayCode().equals("22") || paytypePrepayBean.getPayWayCode().equals("23")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        } else if (paytypePrepayBean.getPayWayCode().equals("24")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_union_yunshanfu));
        }
        // 提示文字
        TextView tv_paytype_notify = (TextView) view.findViewById(R.id.tv_paytype);
        tv_paytype_notify.setText(paytypePrepayBean.getPayWayName());

        ImageView iv_paytype_select = (ImageView) view.findViewById(R.id.iv_paytype_select);
        // Every row sets one of the two marks, so a recycled view is always reset; only the row
        // whose index matches int_paytype_select shows the select drawable.
        if (int_paytype_select == i) {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_select));
        } else {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_noselect));
        }
        return view;
    }


    /**
     * No bounds check: an index outside the list makes getPaytypeCode throw
     * IndexOutOfBoundsException.
     */
    public void setPaytypePosition(int int_paytype_select) {
        this.int_paytype_select = int_paytype_select;
    }

    public int getPaytypePosition() {
        return int_paytype_select;
    }

    /**
     * For example, with codes ["22", "80"] and position 1 this returns "80".
     */
    public String getPaytypeCode() {
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }
}
