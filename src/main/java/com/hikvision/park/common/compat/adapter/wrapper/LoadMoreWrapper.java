/*
 * Adapter wrapper that appends one footer row holding loadMoreView after the inner adapter's
 * items, when that view is set. Binding the footer, which happens as it is laid out, calls
 * onLoadMoreRequested. All other positions, view types and holder creation pass through to the
 * inner adapter.
 */
package com.hikvision.park.common.compat.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.base.ViewHolder;

/**
 * 包装列表适配器：末尾加“加载更多”视图，它显示时请求下一页
 *
 * @param <T> 数据类型
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Differs from EmptyWrapper's MAX_VALUE - 1, so nested wrappers do not share a type.
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter innerAdapter;
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public LoadMoreWrapper<T> setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper<T> setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    private boolean isLoadMoreItem(int position) {
        // Example: with 5 inner items, position 5 is the footer. With no load-more view set, no
        // position is.
        return loadMoreView != null && position >= innerAdapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // The same loadMoreView instance backs the single footer holder.
            return new ViewHolder(parent.getContext(), loadMoreView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isLoadMoreItem(position)) {
            if (onLoadMoreListener != null) {
                // Called again each time the footer is bound, for example after
                // notifyDataSetChanged, so the listener can receive repeated requests.
                onLoadMoreListener.onLoadMoreRequested();
            }
            // Skips the inner adapter, which has no item at this position.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMoreItem(position) ? ITEM_TYPE_LOAD_MORE : innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 inner items plus the footer give 11 rows.
        return innerAdapter.getItemCount() + (loadMoreView == null ? 0 : 1);
    }
}
