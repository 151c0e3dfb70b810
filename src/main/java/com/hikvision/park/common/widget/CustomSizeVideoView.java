/*
 * Video view that measures to exactly the size the layout offers and ignores the video's aspect
 * ratio.
 */
package com.hikvision.park.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满布局给定大小的 VideoView（不按视频比例缩小）
 */
public class CustomSizeVideoView extends VideoView {

    public CustomSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the fallback, getDefaultSize takes the spec size for AT_MOST and EXACTLY, and
        // 0 when UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
