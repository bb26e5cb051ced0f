/*
 * Renders each appointment record as a row with a type label, a serial number and the appointment
 * date and time.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentRecordResultBean;

import java.util.List;

public class BusinessAppointmentRecordsListAdapter extends BaseQuickAdapter<BusinessAppointmentRecordResultBean.ListBean, BaseViewHolder> {


    public BusinessAppointmentRecordsListAdapter(int layoutResId, List<BusinessAppointmentRecordResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessAppointmentRecordResultBean.ListBean item) {
        // Only a businessType equal to "01" gets the student card label; every other value, null
        // included, gets the elderly card label.
        helper.setText(R.id.tv_type, "01".equals(item.businessType) ? "学生卡业务" : "老年卡业务");
        helper.setText(R.id.tv_serial_number, "序号" + item.subscribeNo);
        // Date and time are joined with one space, so a null part prints as "null".
        helper.setText(R.id.tv_appoint_date_time, "预约时间：" + item.subscribeDate + " " + item.subscribeTime);

    }
}
