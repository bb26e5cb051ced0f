/*
 * Shows the same kind of single-choice card type list as the review record adapter, but with its
 * own row layout and with the list given once through the constructor. The first bean becomes
 * currentType at construction, so a click always has a previous choice to clear. A click on an
 * unchecked row moves the "1" flag from currentType to the clicked bean and rebinds all rows.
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

public class CardTypeAdapter extends RecyclerView.Adapter<CardTypeAdapter.CardTypeViewHolder> {
    private CardTypeBean currentType;
    private List<CardTypeBean> listData = new ArrayList<>();

    /**
     * listData must hold at least one bean, since get(0) throws on an empty list; currentType is
     * the first bean whatever its flag.
     */
    public CardTypeAdapter(List<CardTypeBean> listData) {
        currentType = listData.get(0);
        this.listData = listData;
    }

    public CardTypeBean getCurrentType() {
        return currentType;
    }

    @NonNull
    @Override
    public CardTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_type, parent, false);
        return new CardTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardTypeViewHolder holder, int position) {
        CardTypeBean cardTypeBean = listData.get(position);
        if (cardTypeBean.getCardChecked().equals("1")) {
            holder.ivCheck.setVisibility(View.VISIBLE);

        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        holder.tvType.setText(cardTypeBean.getCardTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A click on the row that is already checked changes nothing.
                    if (cardTypeBean.getCardChecked().equals("1")) {

                    } else {
                        // With row A checked and row B unchecked, clicking B sets A's flag to "0"
                        // and B's to "1", makes B currentType and redraws both icons.
                        currentType.setCardChecked("0");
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

    class CardTypeViewHolder extends RecyclerView.ViewHolder{

        ImageView ivCheck;
        TextView tvType;

        public CardTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck=itemView.findViewById(R.id.iv_check);
            tvType=itemView.findViewById(R.id.tv_card_type);
        }
    }
}
