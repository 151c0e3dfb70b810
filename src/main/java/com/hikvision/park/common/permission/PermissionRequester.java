/*
 * Holds one pending location callback in a static field. request calls it at once when coarse
 * location is already granted; otherwise it keeps the callback until onPermissionsResult finds the
 * permission granted. A newer request replaces any pending one.
 */
package com.hikvision.park.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hikvision.park.common.GlobalApplication;

/**
 * 定位权限：已授予时直接回调，否则等权限申请结果（PermissionHelper 申请）授予后回调
 */
public class PermissionRequester {

    private static PermissionCallback pending;

    public static void request(PermissionCallback callback) {
        if (isGranted(GlobalApplication.getInstance())) {
            pending = null;
            callback.onGranted();
        } else {
            pending = callback;
        }
    }

    /**
     * 权限申请结果返回时调用
     */
    public static void onPermissionsResult(Context context) {
        if (pending != null && isGranted(context)) {
            // Clearing pending before the callback runs means each callback fires only once, even
            // if onGranted starts another request.
            PermissionCallback callback = pending;
            pending = null;
            callback.onGranted();
        }
    }

    private static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
