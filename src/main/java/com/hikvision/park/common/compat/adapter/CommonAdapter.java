/*
 * RecyclerView adapter that inflates one layout for every item and hands each item to the
 * subclass's convert, along with its holder and position. Click and long-click handlers are set
 * once per created holder and read the listener field when the event happens. So
 * setOnItemClickListener also affects rows that already exist, and with no listener set, clicks do
 * nothing.
 */
package com.hikvision.park.common.compat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.compat.adapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器
 *
 * @param <T> 数据类型
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context context;
    protected final int layoutId;
    /**
     * The caller's list itself, not a copy, so changes show after the usual notify calls. A null
     * list counts as empty in getItemCount.
     */
    protected final List<T> datas;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView);
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The adapter position is read at click time, so it stays correct after insertions
                // above the row. It can be NO_POSITION while a layout is pending.
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // Returns false when no listener is set, so the long click is not consumed.
        itemView.setOnLongClickListener(v -> onItemClickListener != null
                && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // datas must not be null here; a null list yields a count of 0, so no bind happens.
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
