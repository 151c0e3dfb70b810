/*
 * A ViewPager that ignores all touch input, so pages change only when code calls setCurrentItem.
 */
package com.hikvision.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滑动切换页面的 ViewPager, 只能通过 setCurrentItem 切换
 */
public class NoTouchSlideViewPager extends ViewPager {

    public NoTouchSlideViewPager(Context context) {
        super(context);
    }

    public NoTouchSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child views, so page content stays clickable.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event means no drag or fling can start a page change.
        return false;
    }
}
