/*
 * Binds TrueNewsBean items to rows built from item_true_news, loading each picture through
 * GlideUtil. The list starts empty and is swapped whole by setNewsList, which redraws all rows;
 * taps go to a listener with the row's image view and position.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.TrueNewsBean;
import com.prinolix.qrcode.guizhou.panzhou.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/** The rows of a news list: picture, title and summary; a tap reports the row. */
public class TrueNewsRlAdapter extends RecyclerView.Adapter<TrueNewsRlAdapter.NewsHolder> {
    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    private final Activity activity;
    /**
     * Empty at start, so the count is 0 before the first setNewsList.
     */
    private List<TrueNewsBean> newsList = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public TrueNewsRlAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setNewsList(List<TrueNewsBean> list) {
        // The caller's list is kept by reference, not copied.
        newsList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of contentid, or the position when it is null; RecyclerView consults these
        // ids only when stable ids are turned on.
        return newsList.get(position).getContentid() == null ? position : newsList.get(position).getContentid().hashCode();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(activity).inflate(R.layout.item_true_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        TrueNewsBean bean = newsList.get(position);
        holder.title.setText(bean.getTitle());
        holder.info.setText(bean.getInfo());
        // frg_home_topcard serves as both placeholder and error image.
        GlideUtil.loadObject(activity, bean.getImg(), holder.image, R.drawable.frg_home_topcard);
        holder.itemView.setOnClickListener(v -> {
            // The listener and the position are read at tap time, so a listener set later still
            // gets taps and the position follows moved rows.
            if (itemClickListener != null) itemClickListener.onItemClick(holder.image, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView info;

        NewsHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news);
            title = itemView.findViewById(R.id.tv_news_title);
            info = itemView.findViewById(R.id.tv_news_info);
        }
    }
}
