/*
 * Draws group headers for a RecyclerView whose adapter implements StickyHeaderAdapter. Groups are
 * runs of adjacent positions with the same getHeaderId. getItemOffsets reserves header-height
 * space above the first item of each group, and onDrawOver paints headers into that space after
 * the items are drawn. The first child with a valid adapter position also gets its group's header,
 * pinned at the top and pushed upward when the next group's header reaches it. Header views are
 * created, bound and measured per header id and cached once the parent has a width, so both passes
 * share them.
 */
package com.hikvision.common.widget.titlerecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组标题: 每组第一项上方留出并绘制标题, 列表顶部的标题吸顶, 被下一组标题顶出
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Raw type so the holder returned by onCreateHeaderViewHolder can be passed back to
     * onBindHeaderViewHolder without a generic cast.
     */
    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;

    /**
     * Header views keyed by header id. This class only adds entries and never removes them, so a
     * cached header keeps the content bound for the first position seen with that id.
     */
    private final Map<Long, View> headerCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            // Example: a header measured 40 px tall gives a 40 px top offset, but only to the
            // first item of its group; every other item gets no offset.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // After the first child, only a group's first item draws a header. The first child
            // draws its group's header even in mid-group, which gives the sticky effect.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // Puts the header directly above its child, in the space reserved by getItemOffsets.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // 吸顶, 下一组的标题到达时被向上顶出
                top = Math.max(0, top);
                View next = findNextGroupChild(parent, position);
                if (next != null) {
                    int nextHeaderTop = next.getTop()
                            - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight();
                    // Example: the next group's item at top 60 with a 40 px header gives
                    // nextHeaderTop 20. With this header 40 px tall, top becomes min(0, -20) =
                    // -20, so it slides up as the next header rises.
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean isFirstOfGroup(int position) {
        // Position 0 always starts a group. Any other position starts one when its header id
        // differs from the previous position's.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private View findNextGroupChild(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        // Starts at 1 because child 0 holds the pinned header. Returns the first laid-out child in
        // another group, or null when all visible children share the id.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(childPosition) != headerId) {
                return child;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        // Lookup is by header id, not position, so every position in a group reuses one view.
        long headerId = adapter.getHeaderId(position);
        View header = headerCache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // Width inside the horizontal padding. The header is measured to it with its own
            // layout params, defaulting to MATCH_PARENT wide and WRAP_CONTENT tall.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            header.measure(ViewGroup.getChildMeasureSpec(
                            View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), 0,
                            lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                            lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Before the parent is laid out its width is 0. The header is then measured at 0 width
            // and not cached, so a later pass builds it again.
            if (width > 0) {
                headerCache.put(headerId, header);
            }
        }
        return header;
    }
}
