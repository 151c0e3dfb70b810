/*
 * Supplies device brand and model, plus persistent random ids kept in SPUtils, one per key.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备标识: 首次调用时生成并保存在应用私有存储中, 之后不变
     */
    public static String getDeviceId(Context context) {
        return getStoredId(context, "device_id");
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 读取 key 下保存的随机标识, 没有则生成一个并保存
     */
    static synchronized String getStoredId(Context context, String key) {
        String id = (String) SPUtils.get(context, key, "");
        if (id.isEmpty()) {
            // Removing the four dashes leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(context, key, id);
        }
        return id;
    }
}
