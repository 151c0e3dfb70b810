// Stand-in for the Baidu map SDK's Marker (the SDK is not served by a registry): a marker placed on
// a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
