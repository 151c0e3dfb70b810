package com.hikvision.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "common_lib_device";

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
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
