/*
 * Callback pair that PermissionRequester holds until location permission is granted.
 */
package com.hikvision.park.common.permission;

/**
 * 定位权限的申请与授予回调
 */
public interface PermissionCallback {

    void request();

    void onGranted();
}
