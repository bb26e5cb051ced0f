/*
 * Renders each appointment time slot as a row showing the slot time, a bracketed colour-coded
 * availability label and a selected marker. The marker is driven by two public fields that the
 * owning dialog sets.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.AppointmentTimeListBean;

import java.util.List;

public class BusinessAppointTimeSelectAdapter extends BaseQuickAdapter<AppointmentTimeListBean.ListBean, BaseViewHolder> {
    //select subscribeTimge
    public String selectedSubscribeTime;
    //selected dateStr
    public String selectedDateStr;
    public BusinessAppointTimeSelectAdapter(int layoutResId, List<AppointmentTimeListBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The marker shows only when the slot is not full and both its date and its time match the
     * selected pair, ignoring case; item.dateStr and item.subscribeTime must be non-null.
     */
    @Override
    protected void convert(BaseViewHolder helper, AppointmentTimeListBean.ListBean item) {
        helper.setText(R.id.tv_time_frame, item.subscribeTime);
        // Full slots read "约满" in red (#ff0000), and open slots read "预约" in green (#55E46D). Only
        // the word between the brackets is coloured.
        helper.setText(R.id.tv_status, new SpanUtils()
                .append("(")
                .append(item.fullFlag ? "约满" : "预约").setForegroundColor(Color.parseColor(item.fullFlag ? "#ff0000" : "#55E46D"))
                .append(")")
                .create());
        //先判断是不是当前的时间
        helper.setVisible(R.id.tv_selected, !item.fullFlag && item.dateStr.equalsIgnoreCase(selectedDateStr) && item.subscribeTime.equalsIgnoreCase(selectedSubscribeTime));
    }
}
