/*
 * Adapter wrapper that shows a single emptyView row in place of the inner adapter's items. This
 * happens only when an empty view is set and the inner adapter has zero items. Otherwise every
 * call passes through to the inner adapter unchanged.
 */
package com.hikvision.park.common.compat.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.base.ViewHolder;

/**
 * 包装列表适配器：列表为空时显示空页面
 *
 * @param <T> 数据类型
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Must differ from every inner view type; LoadMoreWrapper uses MAX_VALUE - 2, so the two do
    // not clash.
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    private View emptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private boolean isEmpty() {
        return emptyView != null && innerAdapter.getItemCount() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            // Wraps the same emptyView instance every time, so it can back only one holder at a
            // time.
            return new ViewHolder(parent.getContext(), emptyView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind, and the inner adapter has no item at this position.
        if (!isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Example: inner count 0 with an empty view set gives 1 row; inner count 3 gives 3 rows.
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }
}
