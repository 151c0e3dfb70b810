/*
 * Asks for a single runtime permission for its Activity under request code 1, and skips the
 * request when the permission is already granted.
 */
package com.hikvision.park.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请，结果由 BaseActivity 交给 PermissionRequester
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 未授予时申请权限
     *
     * @param required false 时用户拒绝过便不再申请
     */
    public void requestPermission(String permission, boolean required) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // shouldShowRequestPermissionRationale is true after an earlier denial, so an optional
        // permission is not asked for again, while a required one is asked for every time.
        if (!required && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
