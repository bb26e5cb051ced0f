/*
 * Empty-view and footer rows are fresh FrameLayouts that the stored view is moved into at bind
 * time. Data-row holders are built by reflection from the subclass's declared holder type, and a
 * non-static member type gets the adapter as its enclosing instance.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x/4.x are served): data rows from
 * mLayoutResId bound through convert, an empty view while there is no data, one footer, item
 * clicks, and load-more that asks its listener when the last row is bound.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 0x00000001;
    private static final int TYPE_EMPTY = 0x10000555;
    private static final int TYPE_FOOTER = 0x10000333;

    protected int mLayoutResId;
    protected List<T> mData;
    protected Context mContext;
    private View emptyView;
    private View footerView;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loading;
    private boolean loadMoreEnd;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /**
     * Does nothing here, whereas the library's openLoadAnimation turns on the item load animation.
     */
    public void openLoadAnimation(int animationType) {
    }

    /**
     * Always 0 here, as no headers are kept; the library counts added headers.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void setEmptyView(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        emptyView = view;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return emptyView != null && mData.isEmpty() ? 1 : 0;
    }

    public void setFooterView(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        footerView = view;
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        enableLoadMore = true;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    /**
     * Only sets flags, so no end-of-list view appears, unlike the library, which shows its
     * load-more end view.
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) return 1;
        return mData.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) return TYPE_EMPTY;
        return position < mData.size() ? 0 : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY || viewType == TYPE_FOOTER) {
            FrameLayout holder = new FrameLayout(mContext);
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(holder);
        }
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY || type == TYPE_FOOTER) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View content = type == TYPE_EMPTY ? emptyView : footerView;
            frame.removeAllViews();
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            frame.addView(content);
            return;
        }
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(this, v, p);
        });
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && enableLoadMore && !loading && !loadMoreEnd && loadMoreListener != null) {
            loading = true;
            holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> type = holderClass(getClass());
        try {
            if (type != null && type != BaseViewHolder.class) {
                Constructor<?> constructor;
                if (type.isMemberClass() && !java.lang.reflect.Modifier.isStatic(type.getModifiers())) {
                    constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = type.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderClass(Class<?> adapter) {
        for (Class<?> c = adapter; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) return (Class<?>) arg;
                }
            }
        }
        return null;
    }
}
