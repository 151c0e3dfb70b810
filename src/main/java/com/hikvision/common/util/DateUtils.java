/*
 * Formats millisecond timestamps as local date-time text.
 */
package com.hikvision.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 时间戳 (毫秒) 转为 "yyyy-MM-dd HH:mm"
     */
    public static String timeStampToTime(long timeStamp) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the device
        // locale and time zone decide the output.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }
}
