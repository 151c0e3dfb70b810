// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not served by a registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target);
    }
}
