/*
 * A TextSwitcher that cycles a copied list of texts upward, one item per textStillTime ms.
 * startAutoScroll shows the current item and, for two or more items, posts switchTask, which
 * advances the index, animates to the next text and re-posts itself. stopAutoScroll, setTextList
 * and detaching from the window remove that task. Clicks report the index of the item on screen.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动向上滚动切换的文本列表, 每条停留 textStillTime 毫秒, 点击回调当前条目的位置
 */
public class AutoSwitchText extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<CharSequence> textList = new ArrayList<>();

    /**
     * Index in textList of the text on screen; it only moves forward, wrapping to 0.
     */
    private int currentIndex;

    private long textStillTime = 3000;

    /**
     * In sp; applyTextStyle puts it on both child views.
     */
    private float textSize = 16;

    private int textPadding;

    private int textColor = Color.BLACK;

    private OnItemClickListener onItemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // Runs only after startAutoScroll found two or more items, and setTextList removes it
            // before clearing, so the modulo never divides by zero; with 3 items the index goes 0,
            // 1, 2, 0.
            currentIndex = (currentIndex + 1) % textList.size();
            setText(textList.get(currentIndex));
            // The delay is read at each re-post, so a new setTextStillTime applies from the next
            // switch.
            postDelayed(this, textStillTime);
        }
    };

    public AutoSwitchText(Context context) {
        this(context, null);
    }

    public AutoSwitchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory calls makeView to build the two TextViews the switcher alternates, so they
        // take the style set at that moment.
        setFactory(this);
        setOnClickListener(v -> {
            // The size check keeps an empty list from reporting an index with no item.
            if (onItemClickListener != null && currentIndex < textList.size()) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        applyTextStyle(textView);
        return textView;
    }

    private void applyTextStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setTextColor(textColor);
    }

    /**
     * 切换动画时长 (毫秒)
     */
    public void setAnimTime(long animTime) {
        // The incoming text slides up from one own height below into place while the outgoing one
        // slides up by one height.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 每条文本的停留时间 (毫秒)
     */
    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    /**
     * @param textSize 字号 (sp)
     * @param padding  内边距 (px)
     * @param color    文字颜色
     */
    public void setText(float textSize, int padding, int color) {
        this.textSize = textSize;
        this.textPadding = padding;
        this.textColor = color;
        // Restyling existing children is needed because makeView already ran in the constructor.
        for (int i = 0; i < getChildCount(); i++) {
            applyTextStyle((TextView) getChildAt(i));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置文本列表, 从第一条开始显示
     */
    public void setTextList(List<? extends CharSequence> list) {
        // Stopping first keeps a posted switch from reading the list while it is replaced;
        // scrolling resumes only when startAutoScroll is called.
        stopAutoScroll();
        textList.clear();
        textList.addAll(list);
        currentIndex = 0;
    }

    /**
     * 显示当前条目, 多于一条时开始自动切换
     */
    public void startAutoScroll() {
        // Removing any pending task first keeps two chains from running and switching at double
        // speed.
        stopAutoScroll();
        if (textList.isEmpty()) {
            return;
        }
        // setCurrentText shows the item without animation.
        setCurrentText(textList.get(currentIndex));
        if (textList.size() > 1) {
            postDelayed(switchTask, textStillTime);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(switchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so it does not keep re-posting after the view leaves the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
