/*
 * Bridges a permission request to MapNearbyFragment: request() hands this callback to
 * PermissionRequester, and onGranted() forwards to the fragment's static handlePermissionGranted
 * with the fragment given at construction.
 */
package com.hikvision.park.main.map;

import com.hikvision.park.common.permission.PermissionRequester;
import com.hikvision.park.common.permission.PermissionCallback;

public final class MapPermissionCallback implements PermissionCallback {
    public final MapNearbyFragment fragment;

    @Override
    public void request() {
        PermissionRequester.request(this);
    }

    public MapPermissionCallback(MapNearbyFragment mapNearbyFragment) {
        this.fragment = mapNearbyFragment;
    }

    @Override
    public final void onGranted() {
        MapNearbyFragment.handlePermissionGranted(this.fragment);
    }
}
