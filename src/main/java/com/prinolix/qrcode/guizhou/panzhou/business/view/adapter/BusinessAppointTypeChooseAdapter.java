/*
 * Lists appointment type names, highlighting the row whose adapter position equals checkedPosition
 * with a blue background and white text.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.guizhou.panzhou.R;

import java.util.List;

public class BusinessAppointTypeChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row starts highlighted. Rows repaint only when they are rebound
     * after this changes.
     */
    public int checkedPosition;

    public BusinessAppointTypeChooseAdapter(List<String> data) {
        super(data);
        // The layout is assigned after super(data) because this constructor passes no layout id to
        // the base class.
        mLayoutResId = R.layout.item_business_appoint_type_choose;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_name, item);
        baseViewHolder.setBackgroundRes(R.id.tv_name, checkedPosition == baseViewHolder.getAdapterPosition() ?
                R.color.titleBackgroundBlueColor :
                R.color.white);
        baseViewHolder.setTextColor(R.id.tv_name,
                checkedPosition == baseViewHolder.getAdapterPosition() ?
                        mContext.getResources().getColor(R.color.white) :
                        mContext.getResources().getColor(R.color.comon_text_black_normal)
        );
    }
}
