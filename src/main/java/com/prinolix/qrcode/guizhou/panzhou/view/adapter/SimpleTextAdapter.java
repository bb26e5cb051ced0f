/*
 * Shows TypeEnty items as texts with an optional tick, keeping the choice in each item's checked
 * flag rather than in the adapter. A tap sets the tapped item to 1 and all others to 0, redraws
 * every row, then tells the listener; getSelectedPosition reads the flags back. The flags live in
 * the caller's list, so the caller sees the choice in its own objects.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.TypeEnty;

import java.util.List;

/** A list of texts of which one is chosen (checked 1); a tap moves the choice and reports it. */
public class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.TextHolder> {
    public interface TextSelectedListener {
        void onSelected(int position);
    }

    private final List<TypeEnty> list;
    private TextSelectedListener listener;
    private boolean showCheckBox;

    public SimpleTextAdapter(List<TypeEnty> list) {
        this.list = list;
    }

    public void setListener(TextSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Read at bind time, so a change shows only on rows bound afterwards.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Returns the first item checked 1, e.g. flags 0,0,1 give 2; with none checked, or an empty
     * list, it returns 0.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) return i;
        }
        return 0;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        TypeEnty item = list.get(position);
        // getData must hold a CharSequence here, or the cast throws ClassCastException.
        holder.text.setText((CharSequence) item.getData());
        holder.check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.getChecked() == 1);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it stays right after
            // items shift; with no position (-1) every flag is cleared.
            int p = holder.getAdapterPosition();
            for (int i = 0; i < list.size(); i++) list.get(i).setChecked(i == p ? 1 : 0);
            notifyDataSetChanged();
            if (listener != null) listener.onSelected(p);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final CheckBox check;

        TextHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
            check = itemView.findViewById(R.id.cb_check);
        }
    }
}
