/*
 * An item decoration that reserves a strip below or to the right of each item in getItemOffsets
 * and fills it with one solid colour in onDraw. Both steps read the same orientation and size, so
 * the drawn line falls exactly in the gap the layout left. Any orientation value other than
 * HORIZONTAL is treated as the vertical-line case.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线: HORIZONTAL 为每项下方的横线, VERTICAL 为每项右侧的竖线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;

    /**
     * Thickness in px, used both as the reserved gap and as the painted width.
     */
    private final int dividerSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayout.HORIZONTAL 或 LinearLayout.VERTICAL
     * @param dividerSize 分割线粗细 (px), 0 表示无分割线
     * @param color       分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int color) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no thickness there is no gap to paint.
        if (dividerSize <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.HORIZONTAL) {
                // Starting after the bottom margin puts the line inside the reserved strip, e.g.
                // child bottom 200, margin 8 and size 2 paint from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
