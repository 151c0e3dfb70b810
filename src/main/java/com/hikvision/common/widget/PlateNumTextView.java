/*
 * A TextView subclass with no behavior of its own; both constructors only pass their arguments to
 * TextView.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示车牌号的文本控件
 */
public class PlateNumTextView extends TextView {

    public PlateNumTextView(Context context) {
        super(context);
    }

    public PlateNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
