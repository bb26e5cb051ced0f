/*
 * Shows a list of card types as single-choice rows, each with a name and a check icon that is
 * visible only when its cardChecked flag is "1". Clicking an unchecked row clears the flag on the
 * previous choice, sets it on the clicked bean, records that bean as currentType and rebinds every
 * row so both icons change. The selection lives in the beans themselves, so callers read it
 * through getCurrentType or through the flags.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean;

import java.util.ArrayList;
import java.util.List;

public class AnnualReviewRecordAdapter extends RecyclerView.Adapter<AnnualReviewRecordAdapter.CardTypeViewHolder> {
    /**
     * Null until the first click on an unchecked row; setListData does not change it.
     */
    private CardTypeBean currentType;
    private List<CardTypeBean> listData = new ArrayList<>();

    public CardTypeBean getCurrentType() {
        return currentType;
    }

    public void setListData(List<CardTypeBean> listData) {
        // The list is kept by reference, so clicks change the flags of the caller's beans in
        // place.
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annual_review_record, parent, false);
        return new CardTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardTypeViewHolder holder, int position) {
        CardTypeBean cardTypeBean = listData.get(position);
        // cardChecked must be non-null here; INVISIBLE rather than GONE keeps the icon's space so
        // the name does not shift.
        if (cardTypeBean.getCardChecked().equals("1")) {
            holder.ivCheck.setVisibility(View.VISIBLE);

        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        holder.tvType.setText(cardTypeBean.getCardTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the row that is already checked does nothing.
                if (cardTypeBean.getCardChecked().equals("1")) {

                } else {
                    if (currentType != null) currentType.setCardChecked("0");
                    cardTypeBean.setCardChecked("1");
                    currentType = cardTypeBean;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class CardTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCheck;
        TextView tvType;

        public CardTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvType = itemView.findViewById(R.id.tv_card_type);
        }
    }
}
