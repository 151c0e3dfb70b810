package com.hikvision.common.widget.titlerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带吸顶分组标题的列表适配器, 配合 StickyHeaderDecoration 使用
 *
 * @param <T> 标题的 ViewHolder 类型
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * @return position 所属分组的标题 id, 相同 id 的相邻条目属于同一分组
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
