/*
 * Shows short toasts from a string or a string resource; the resource variant resolves the text
 * and reuses the string variant.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * @param success 是否为成功提示 (调用方区分成功/失败提示, 显示方式相同)
     */
    public static void showShortToast(Context context, String msg, boolean success) {
        // The toast is built from the application context, so callers may pass any context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId, boolean success) {
        showShortToast(context, context.getString(resId), success);
    }
}
