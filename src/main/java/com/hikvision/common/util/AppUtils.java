/*
 * Reads device identifiers and screen size. The anonymous identifier is DeviceUtils' stored random
 * id under the "oaid" key, not a value from a system service.
 */
package com.hikvision.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 应用及设备信息工具
 */
public class AppUtils {

    /**
     * OAID 获取结果回调
     */
    public interface IOaidObtainListener {
        void onSuccess(String oaid);

        void onFailed();
    }

    /**
     * 获取 IMEI, 无权限或无电话模块时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // A missing phone-state permission throws SecurityException; it and a missing telephony
        // service both end in "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 获取匿名设备标识 (OAID): 本应用安装内生成一次并保存, 清除应用数据即重置
     */
    public static void getOaid(Context context, IOaidObtainListener listener) {
        // The listener is called at once on the caller's thread and only through onSuccess;
        // onFailed is never called here.
        listener.onSuccess(DeviceUtils.getStoredId(context, "oaid"));
    }

    public static int getScreenWidth(Context context) {
        // Width and height are in px, taken from the display metrics of the context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取 Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
