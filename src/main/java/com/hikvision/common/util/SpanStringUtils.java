package com.hikvision.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本工具
 */
public class SpanStringUtils {

    /**
     * @return str 中 [start, end) 为 color 颜色的文本
     */
    public static SpannableString getColorSpanStr(String str, int color, int start, int end) {
        SpannableString spannable = new SpannableString(str);
        setColorSpan(spannable, color, start, end);
        return spannable;
    }

    /**
     * 将 spannable 中 [start, end) 设为 color 颜色
     */
    public static void setColorSpan(Spannable spannable, int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
