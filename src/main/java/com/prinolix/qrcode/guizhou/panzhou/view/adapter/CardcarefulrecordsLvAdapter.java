/*
 * Fills a ListView with annual review records, one row per bean, showing a card type label, the
 * card number, the submit time and a status text. Each row view is inflated once, and its
 * TextViews are cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById. Type codes are mapped to fixed Chinese labels, and status codes to a label and a
 * text color.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QueryCardCarefulBean;

import java.util.ArrayList;

public class CardcarefulrecordsLvAdapter extends BaseAdapter {

    /**
     * Context used both to inflate rows and to read color resources.
     */
    private Context content;
    private ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans;

    public CardcarefulrecordsLvAdapter(Context context,
                                       ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans) {
        this.reviewListBeans = reviewListBeans;
        content = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return reviewListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0; row data is read only inside
        // getView, by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryCardCarefulBean.ReviewListBean bean = reviewListBeans.get(position);
        ViewHolder holder = null;
        // A recycled view that is a TextView is not reused, and a new row is inflated instead; any
        // other recycled view must carry a ViewHolder tag from an earlier call.
        if (convertView == null || convertView instanceof TextView) {
            convertView = LayoutInflater.from(content).inflate(
                    R.layout.item_cardcarefulrecords_lv, parent, false);
            holder = new ViewHolder();
            holder.tvType = convertView.findViewById(R.id.tv_cardprogress_type);
            holder.tvProgress = convertView.findViewById(R.id.tv_progress);
            holder.tvCardNo = convertView.findViewById(R.id.tv_cardNo);
            holder.tvTime = convertView.findViewById(R.id.tv_submittime);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getType must be non-null; an unknown type falls back to the same label as OLD.
        if (bean.getType().equals("OLD")){
            holder.tvType.setText("老年卡");
        }
        else if (bean.getType().equals("RETIRED_STAFF")){
            holder.tvType.setText("退休职工卡");
        }
        else if (bean.getType().equals("STAFF")){
            holder.tvType.setText("职工卡");
        }
        else if (bean.getType().equals("CARE")){
            holder.tvType.setText("优待卡");
        }
        else if (bean.getType().equals("LOVE")){
            holder.tvType.setText("爱心卡");
        }
        else {
            holder.tvType.setText("老年卡");
        }
        holder.tvCardNo.setText(bean.getCardNo());
        holder.tvTime.setText(DateUtils.getNowtext(bean.getSubmitDate(), "yyyy-MM-dd HH:mm"));
        // Statuses "01" and "02" both use the theme color; any other status gets the third label
        // and the error color. getStatus must be non-null.
        if (bean.getStatus().equals("01")) {
            holder.tvProgress.setText("审核通过");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.app_theme));
        }
        else if (bean.getStatus().equals("02")) {
            holder.tvProgress.setText("年审完成");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.app_theme));
        }
        else {
            holder.tvProgress.setText("年审异常");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.aty_cardcareful_error_text));
        }
        convertView.setTag(holder);
        return convertView;
    }

    class ViewHolder {
        TextView tvType, tvProgress, tvCardNo, tvTime;
    }

}
