package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.listener.ItemClickListener;
import app.adapter.listener.ItemLongClickListener;
import app.adapter.loadmore.LoadMoreViewHelper;

/**
 * Stand-in for the list adapter library's adapter, which no registry here serves in the form that
 * this project calls: only the members that it calls, under the names that it uses. Items come
 * from one layout, then an optional footer; with the empty view in use and no data, the empty
 * view alone is shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0;
    private static final int FOOTER = 1;
    private static final int EMPTY = 2;

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * The frame that holds the empty view.
     */
    public FrameLayout emptyLayout;
    public boolean useEmpty;
    public LoadMoreViewHelper loadMoreViewHelper = new LoadMoreViewHelper();

    private final int layoutResId;
    private final List<T> data;
    private View footer;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The header count; this adapter holds no headers.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void addFooterView(View view) {
        footer = view;
        notifyDataSetChanged();
    }

    /**
     * 1 while the empty view is in use and there is no data.
     */
    public int getEmptyViewCount() {
        return useEmpty && emptyLayout != null && data.isEmpty() ? 1 : 0;
    }

    public void notifyLoadMoreToLoading() {
        loadMoreViewHelper.status = 2;
    }

    @Override
    public int getItemCount() {
        return getEmptyViewCount() == 1 ? 1 : getHeaderLayoutCount() + data.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY;
        }
        return position - getHeaderLayoutCount() < data.size() ? ITEM : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != ITEM) {
            View view = viewType == EMPTY ? emptyLayout : footer;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return (K) new BaseViewHolder(view);
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == ITEM) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }
}
