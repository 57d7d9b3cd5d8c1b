/*
 * RecyclerView adapter that inflates one row layout per item and leaves binding to convert(). With
 * no data and an empty view set, it shows a single full-size row holding that view instead. Row
 * clicks go to the item click listener with the holder's current position. Load-more is requested
 * when the last row is bound or a downward scroll reaches the bottom. Only one request is made
 * until loadMoreComplete, loadMoreEnd or setNewData clears the loading flag, and none after
 * loadMoreEnd until setNewData.
 */
package com.caldavik.baxi.view.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in list adapter: one row layout bound by convert(), empty view, click and load-more callbacks. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View type for the single empty-view row; item rows use type 0.
     */
    private static final int EMPTY_VIEW = 0x555;

    private final int layoutResId;
    /**
     * Returned as is by getData, and setNewData keeps the caller's list itself, so changes from
     * outside need a notify call.
     */
    private List<T> data = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    /**
     * loading blocks repeat requests while one is pending; loadMoreEnd blocks all of them until
     * setNewData.
     */
    private boolean loadMoreEnable = true;
    private boolean loading = false;
    private boolean loadMoreEnd = false;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        // A null list becomes a fresh empty list, so data is never null.
        this.data = data == null ? new ArrayList<>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        // Going from empty, the only row may have been the empty view, so a range insert would
        // misstate the change and the whole list is refreshed instead.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires only on downward scrolls that can no longer scroll down, that is, once the
                // bottom is reached.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    requestLoadMore();
                }
            }
        });
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd(boolean gone) {
        // After this, no further request is made until setNewData clears the flag.
        loading = false;
        loadMoreEnd = true;
    }

    private void requestLoadMore() {
        // No request is made with empty data, so an empty list never asks for a next page.
        if (requestLoadMoreListener == null || !loadMoreEnable || loading || loadMoreEnd || data.isEmpty()) {
            return;
        }
        loading = true;
        // Posted because this can run inside onBindViewHolder or a scroll callback, where
        // RecyclerView does not allow the adapter to change right away.
        recyclerView.post(() -> requestLoadMoreListener.onLoadMoreRequested());
    }

    @Override
    public int getItemCount() {
        // With no data, an empty view counts as one row and no empty view gives 0; otherwise one
        // row per item.
        return data.isEmpty() && emptyView != null ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() && emptyView != null ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A View can have only one parent, so the empty view is taken out of any earlier
            // container before it is added again.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            container.addView(emptyView);
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // The holder is always built as a BaseViewHolder and cast to K.
        final K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, so it stays right after moves;
            // NO_POSITION during a pending update is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The empty-view row has no item to bind.
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, data.get(position));
        // Binding the last item also asks for more, which covers lists too short to scroll.
        if (position == data.size() - 1) {
            requestLoadMore();
        }
    }
}
