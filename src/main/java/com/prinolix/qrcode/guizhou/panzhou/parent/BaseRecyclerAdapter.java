/*
 * Base list adapter built on BaseQuickAdapter that tracks the RecyclerView it is attached to. It
 * also reduces each bind to a single abstract method that receives the item's index in the data
 * list. The library calls the two-argument convert, which skips stale holders, subtracts the
 * header rows and forwards to the three-argument convert that subclasses implement.
 */
package com.prinolix.qrcode.guizhou.panzhou.parent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseRecyclerAdapter.BindingViewHolder> {

    private List<T> list;

    /**
     * Set on attach and cleared on detach, so it is null whenever the adapter is not attached and
     * must be checked before use.
     */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    protected BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        list = data;
        // The base constructor already received the id, so a zero id leaves the library's own
        // layout value in place.
        if (layoutResId != 0)
            mLayoutResId = layoutResId;
    }

    @CallSuper
    @Override
    protected void convert(BindingViewHolder helper, T item) {
        int adapterPosition = helper.getAdapterPosition();
        // A holder whose position is already invalid, such as one being removed, is not bound, so
        // subclasses never receive -1.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Header views count toward the adapter position, so with one header an adapter position
        // of 3 becomes data index 2.
        convert(helper, item, adapterPosition - getHeaderLayoutCount());
    }

    public abstract void convert(BindingViewHolder helper, T item, int position);

    public static class BindingViewHolder extends BaseViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
