/*
 * Keeps device-wide settings in one private SharedPreferences file held in a static field.
 * initSettings must run before saveAuthType, and saveAuthType writes asynchronously through apply.
 */
package com.hikvision.park.common.device.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机设置（与登录用户无关，退出登录后保留），保存在 SharedPreferences 文件 device_settings 中
 */
public class DeviceSettingsHelper {

    private static SharedPreferences settings;

    /**
     * 随三方 SDK 一起初始化（ThirdPartySdkInitializer）
     */
    public static void initSettings(Context context, boolean debugMode) {
        settings = context.getApplicationContext().getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    /**
     * 保存上次登录的授权方式
     */
    public static void saveAuthType(Integer authType) {
        // Unboxing a null authType for putInt throws NullPointerException.
        settings.edit().putInt("auth_type", authType).apply();
    }
}
