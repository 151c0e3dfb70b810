/*
 * Holds process-wide feature flags in static fields. Each starts as true until init replaces it
 * with the value stored under its AD_SWITCH_* key in SPUtils preferences. Getters and setters only
 * touch the in-memory fields: a setter takes effect at once but survives a restart only after
 * save. save writes nine flags. jsBridge, serviceAndMall, scan and news are read by init but not
 * written by save, and have no setters, so they keep their stored or default values.
 */
package com.hikvision.park.common.config;

import android.content.Context;

import com.hikvision.common.util.SPUtils;

/**
 * 功能开关：默认全部打开，init 时读取保存的配置（SP 键 AD_SWITCH_*，未保存的为默认值）
 */
public class AdSwitch {

    /**
     * 开屏广告
     */
    private static boolean screenAdEnabled = true;
    /**
     * 网页 JS 接口 cfInjectedObj
     */
    private static boolean jsBridgeEnabled = true;
    /**
     * 首页服务、商城入口
     */
    private static boolean serviceAndMallEnabled = true;
    /**
     * The remaining flags also start as true. Each one's key in init matches its name, for example
     * couponEnabled reads AD_SWITCH_COUPON.
     */
    private static boolean couponEnabled = true;
    private static boolean scanEnabled = true;
    private static boolean newsEnabled = true;
    private static boolean vehicleRegisterEnabled = true;
    private static boolean bagEnabled = true;
    private static boolean bookEnabled = true;
    private static boolean lockEnabled = true;
    private static boolean invoiceEnabled = true;
    private static boolean chargingEnabled = true;
    private static boolean autoDeductionEnabled = true;

    /**
     * Until this runs every getter reports true. Calling it again replaces any unsaved setter
     * changes with the stored values.
     */
    public static void init(Context context) {
        screenAdEnabled = read(context, "AD_SWITCH_SCREEN_AD", true);
        // These two keys do not follow the field names: jsBridgeEnabled reads AD_SWITCH_ENABLED
        // and serviceAndMallEnabled reads AD_SWITCH_OPEN. Renaming either key loses the stored
        // value.
        jsBridgeEnabled = read(context, "AD_SWITCH_ENABLED", true);
        serviceAndMallEnabled = read(context, "AD_SWITCH_OPEN", true);
        couponEnabled = read(context, "AD_SWITCH_COUPON", true);
        scanEnabled = read(context, "AD_SWITCH_SCAN", true);
        newsEnabled = read(context, "AD_SWITCH_NEWS", true);
        vehicleRegisterEnabled = read(context, "AD_SWITCH_VEHICLE_REGISTER", true);
        bagEnabled = read(context, "AD_SWITCH_BAG", true);
        bookEnabled = read(context, "AD_SWITCH_BOOK", true);
        lockEnabled = read(context, "AD_SWITCH_LOCK", true);
        invoiceEnabled = read(context, "AD_SWITCH_INVOICE", true);
        chargingEnabled = read(context, "AD_SWITCH_CHARGING", true);
        autoDeductionEnabled = read(context, "AD_SWITCH_AUTO_DEDUCTION", true);
    }

    /**
     * 保存调试界面（UIConfigActivity）改过的开关，下次启动 init 时读取
     */
    public static void save(Context context) {
        // Writes exactly the nine flags that have setters. The keys are independent, so the order
        // of the writes does not matter.
        SPUtils.put(context, "AD_SWITCH_SCREEN_AD", screenAdEnabled);
        SPUtils.put(context, "AD_SWITCH_COUPON", couponEnabled);
        SPUtils.put(context, "AD_SWITCH_VEHICLE_REGISTER", vehicleRegisterEnabled);
        SPUtils.put(context, "AD_SWITCH_BAG", bagEnabled);
        SPUtils.put(context, "AD_SWITCH_BOOK", bookEnabled);
        SPUtils.put(context, "AD_SWITCH_LOCK", lockEnabled);
        SPUtils.put(context, "AD_SWITCH_INVOICE", invoiceEnabled);
        SPUtils.put(context, "AD_SWITCH_CHARGING", chargingEnabled);
        SPUtils.put(context, "AD_SWITCH_AUTO_DEDUCTION", autoDeductionEnabled);
    }

    private static boolean read(Context context, String key, boolean defaultValue) {
        // Unboxes the Object returned by SPUtils.get. An unsaved key gives defaultValue, which
        // init always passes as true.
        return (boolean) SPUtils.get(context, key, defaultValue);
    }

    public static boolean isScreenAdEnabled() {
        return screenAdEnabled;
    }

    public static boolean isJsBridgeEnabled() {
        return jsBridgeEnabled;
    }

    public static boolean isServiceAndMallEnabled() {
        return serviceAndMallEnabled;
    }

    public static boolean isCouponEnabled() {
        return couponEnabled;
    }

    public static boolean isScanEnabled() {
        return scanEnabled;
    }

    public static boolean isNewsEnabled() {
        return newsEnabled;
    }

    public static boolean isVehicleRegisterEnabled() {
        return vehicleRegisterEnabled;
    }

    public static boolean isBagEnabled() {
        return bagEnabled;
    }

    public static boolean isBookEnabled() {
        return bookEnabled;
    }

    /**
     * Setters change memory only; call save to keep the value for the next init.
     */
    public static void setScreenAdEnabled(boolean enabled) {
        screenAdEnabled = enabled;
    }

    public static void setCouponEnabled(boolean enabled) {
        couponEnabled = enabled;
    }

    public static void setVehicleRegisterEnabled(boolean enabled) {
        vehicleRegisterEnabled = enabled;
    }

    public static void setBagEnabled(boolean enabled) {
        bagEnabled = enabled;
    }

    public static void setBookEnabled(boolean enabled) {
        bookEnabled = enabled;
    }

    public static boolean isLockEnabled() {
        return lockEnabled;
    }

    public static void setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
    }

    public static boolean isInvoiceEnabled() {
        return invoiceEnabled;
    }

    public static void setInvoiceEnabled(boolean enabled) {
        invoiceEnabled = enabled;
    }

    public static boolean isChargingEnabled() {
        return chargingEnabled;
    }

    public static void setChargingEnabled(boolean enabled) {
        chargingEnabled = enabled;
    }

    public static boolean isAutoDeductionEnabled() {
        return autoDeductionEnabled;
    }

    public static void setAutoDeductionEnabled(boolean enabled) {
        autoDeductionEnabled = enabled;
    }
}
