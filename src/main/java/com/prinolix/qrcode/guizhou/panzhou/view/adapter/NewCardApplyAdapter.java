/*
 * Shows card application records in a RecyclerView. Each row holds the card type, creation time,
 * audit status and payment status decoded from string codes, plus the old card number. setListData
 * swaps the list without notifying, and a null list gives zero rows. Tapping a row with audit
 * status "02" shows its audit remark in the ParentActivity alert dialog, so the context must be a
 * ParentActivity. A paid order ("1") that is cancellable and still in audit status "00" gets a
 * blue button that passes its order id to the RefundCall.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardApplyListInfo;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import java.util.List;

public class NewCardApplyAdapter extends RecyclerView.Adapter<NewCardApplyAdapter.NewCardApplyViewHolder> {

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for rows to update.
     */
    public void setListData(List<NewCardApplyListInfo> listData) {
        this.listData = listData;
    }

    private List<NewCardApplyListInfo> listData;
    private Context context;

    public NewCardApplyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public NewCardApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when constructed with null. That context is also used
        // for colours and the dialog cast.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_card_apply_record, parent, false);
        return new NewCardApplyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull NewCardApplyViewHolder holder, int position) {
        // The card type, audit and order status codes are switched on as Strings, so each must be
        // non-null. An unknown code yields empty text.
        NewCardApplyListInfo itemData = listData.get(position);
        holder.tvContent1.setText(getCardType(itemData.getCardType()));
        holder.tvContent2.setText(itemData.getCreateTime());
        // getAuditStatus also colours tvProgress1 as a side effect. It first resets to normal
        // black, so a recycled holder drops the previous row's colour; "03" and unknown codes stay
        // black.
        holder.tvProgress1.setText(getAuditStatus(itemData.getAuditStatus(), holder));
        holder.tvProgress2.setText(getOrderStatus(itemData.getOrderStatus()));
        //换卡 补卡 将旧卡号展示
        holder.tvProgress5.setText(itemData.getOldCardNo());
        // A listener is set in both branches on every bind, so a recycled row that showed a
        // rejected record no longer opens the remark dialog.
        if (itemData.getAuditStatus().equals("02")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivity) context).showAlertDialog(itemData.getAuditRemark(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                }
            });
        }
        // The payment label shows on every bind; a paid row hides it below unless it can be cancelled.
        holder.tvProgress2.setVisibility(View.VISIBLE);
        // Trace: status "1", cancelFlag true and audit "00" give a visible clickable blue button.
        // The same with cancelFlag false makes it INVISIBLE, keeping its space in the layout.
        if (itemData.getOrderStatus().equals("1")) {
            holder.tvProgress2.setClickable(true);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvProgress2.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_bt_blue_bg));
            holder.tvProgress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refund taps do nothing until setRefundCall has been called.
                    if (refundCall != null) refundCall.onRefund(itemData.getOrderId());
                }
            });
            if (!itemData.getCancelFlag() || !itemData.getAuditStatus().equals("00")) {
                holder.tvProgress2.setVisibility(View.INVISIBLE);
            }
        } else {
            // setClickable(false) stops taps even on a recycled view that still holds the refund
            // listener from an earlier paid row.
            holder.tvProgress2.setClickable(false);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context, R.color.green_normal));
            holder.tvProgress2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Maps order codes "0" to "5" to payment text; any other code returns an empty string.
     */
    private String getOrderStatus(String orderStatus) {
        String s = "";
        switch (orderStatus) {
            case "0":
                s = "未支付";
                break;
            case "1":
                s = "支付成功";
                break;
            case "2":
                s = "支付失败";
                break;
            case "3":
                s = "申请退款中";
                break;
            case "4":
                s = "退款成功";
                break;
            case "5":
                s = "退款失败";
                break;
        }
        return s;
    }

    private String getAuditStatus(String auditStatus, NewCardApplyViewHolder viewHolder) {
        viewHolder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.comon_text_black_normal));
        String s = "";
        switch (auditStatus) {
            case "00":
                viewHolder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                s = "申请中";
                break;
            case "01":
                viewHolder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                s = "申请成功";
                break;
            case "02":
                viewHolder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.cardtyp_textcolor));
                s = "申请驳回";
                break;
            case "03":
                s = "已取消";
                break;
        }
        return s;
    }

    /**
     * Maps codes "01" to "07" to card type names; any other code returns an empty string.
     */
    private String getCardType(String cardType) {
        String s = "";
        switch (cardType) {
            case "01":
                s = "普通卡";
                break;
            case "02":
                s = "学生卡";
                break;
            case "03":
                s = "老年半价卡";
                break;
            case "04":
                s = "老年免费卡";
                break;
            case "05":
                s = "拥军卡";
                break;
            case "06":
                s = "一卡通";
                break;
            case "07":
                s = "爱心卡";
                break;
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setRefundCall(RefundCall refundCall) {
        this.refundCall = refundCall;
    }

    private RefundCall refundCall;

    public interface RefundCall {
        /**
         * Receives the order id of the row whose refund button was tapped.
         */
        void onRefund(String i);
    }

    public class NewCardApplyViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent1, tvTitle3, tvContent2, tvTitle4, tvContent3, tvProgress1, tvProgress2, tvProgress5, tvContent4;

        public NewCardApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle3 = itemView.findViewById(R.id.tv_title_3);
            tvTitle4 = itemView.findViewById(R.id.tv_title_4);
            tvContent1 = itemView.findViewById(R.id.tv_content_1);
            tvContent2 = itemView.findViewById(R.id.tv_content_2);
            tvContent3 = itemView.findViewById(R.id.tv_content_3);
            tvContent4 = itemView.findViewById(R.id.tv_content_4);
            tvProgress1 = itemView.findViewById(R.id.tv_progress_1);
            tvProgress2 = itemView.findViewById(R.id.tv_progress_2);
            // tvProgress5 is found by R.id.tv_content_5 and is the field that shows the old card
            // number.
            tvProgress5 = itemView.findViewById(R.id.tv_content_5);
        }
    }
}
