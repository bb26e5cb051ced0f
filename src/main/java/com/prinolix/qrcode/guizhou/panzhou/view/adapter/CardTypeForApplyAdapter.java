/*
 * Shows card types as icons built from an array of type codes and reports the tapped code to an
 * optional listener. The code "0225" shows the student icon, and every other code shows the love
 * card icon. The array and the listener are both set after construction, and the item count stays
 * zero while no array is set.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;

public class CardTypeForApplyAdapter extends RecyclerView.Adapter {
    CardClickListener cardClickListener;
    /**
     * setDataList stores the array without notifying the adapter, so rows already on screen change
     * only after a refresh is triggered.
     */
    private String[] dataList;

    public void setDataList(String[] dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_type_item, parent, false);
        return new CardTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw holder type, so the holder made in onCreateViewHolder is cast
        // back here.
        CardTypeViewHolder cardTypeViewHolder = (CardTypeViewHolder) holder;
        String cardTypeCode = dataList[position];

        // Any code other than the student card falls back to the love card icon
        int resId = R.mipmap.lovelove_card_type;
        if (cardTypeCode.equals("0211")) {
            resId = R.mipmap.lovelove_card_type;
        }else if (cardTypeCode.equals("0225")){
            resId = R.mipmap.student_card_type;
        }
            cardTypeViewHolder.cardIcon.setImageResource(resId);

        cardTypeViewHolder.cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; the code passed is the one captured
                // when the row was bound.
                if (cardClickListener != null) {
                    cardClickListener.onCardClickListener(cardTypeCode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.length;
    }

    class CardTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView cardIcon;

        public CardTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            cardIcon = itemView.findViewById(R.id.iv_card_icon);
        }
    }

    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public interface CardClickListener {
        void onCardClickListener(String cardTypeCode);
    }
}
