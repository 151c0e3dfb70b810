/*
 * A single-line TextView that lowers its font 1 px at a time until the text fits its width or
 * reaches half the layout size. Each fit starts again from the layout size and runs on every size
 * change and after setScalingText; text set with plain setText is not refitted until the size
 * changes.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文本控件: setScalingText 设置的文本过长时缩小字号以完整显示在一行内
 */
public class AutoScalingTextView extends TextView {

    /**
     * 最大字号 (px), 即布局中设置的字号
     */
    private final float maxTextSize;

    public AutoScalingTextView(Context context) {
        this(context, null);
    }

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    public void setScalingText(CharSequence text) {
        setText(text);
        // Before the first layout getWidth is 0, so fitText returns and onSizeChanged does the fit
        // later.
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    private void fitText(int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        float minTextSize = maxTextSize / 2;
        float size = maxTextSize;
        // A copy is measured so trial sizes never touch the view's own paint.
        Paint paint = new Paint(getPaint());
        paint.setTextSize(size);
        String text = getText().toString();
        // E.g. with 40 px, sizes 40, 39, ... are tried and the loop stops at 20 even if the text
        // is still too wide.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
