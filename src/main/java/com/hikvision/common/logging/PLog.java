/*
 * Thin logcat wrapper whose tag is one static value shared by all calls; initLogger changes it for
 * every later message.
 */
package com.hikvision.common.logging;

import android.util.Log;

/**
 * 日志工具, 输出到 logcat, tag 由 initLogger 设置
 */
public class PLog {

    private static String tag = "PLog";

    public static void initLogger(String logTag) {
        tag = logTag;
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
