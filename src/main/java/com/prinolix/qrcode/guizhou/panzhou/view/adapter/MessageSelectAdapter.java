/*
 * Lists MessageSelectBean items as radio buttons, each checked and coloured from the bean's select
 * flag. The caller's list is held by reference and the adapter never changes a flag. A tap on a
 * row's LinearLayout only reports its position to the OnItemClickListener. The check mark moves
 * only after that listener updates the flags and refreshes the adapter.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MessageSelectBean;

import java.util.List;

public class MessageSelectAdapter extends RecyclerView.Adapter<MessageSelectAdapter.ViewHolder>{

    private Context context;
    private List<MessageSelectBean> messageSelectBeans;
    private OnItemClickListener listener;
    /**
     * The listener is called in onClick without a null check, so a non-null one must be passed.
     */
    public MessageSelectAdapter(Context context , List<MessageSelectBean> messageSelectBeans , OnItemClickListener listener){
        this.context = context;
        this.messageSelectBeans = messageSelectBeans;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_select, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int int_position) {
        final MessageSelectBean bean = messageSelectBeans.get(int_position);
        holder.rb_message.setText(bean.getMessage());
        // Both the checked state and the text colour are set on every bind, since a recycled
        // holder keeps the previous row's values.
        holder.rb_message.setChecked(bean.isSelect());
        if(bean.isSelect()) {
            holder.rb_message.setTextColor(context.getResources().getColor(R.color.message_selected_color));
        } else {
            holder.rb_message.setTextColor(context.getResources().getColor(R.color.comon_text_black_less));
        }
        // int_position is captured when the row is bound, so the listener reports the position
        // from the last bind.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(int_position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageSelectBeans.size();
    }

    /**
     * Looks up both views once per inflated item_message_select layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_message;
        LinearLayout ll_item;

        public ViewHolder(View view){
            super(view);
            rb_message = (RadioButton) view.findViewById(R.id.rb_message);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
