// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served by a registry): a new
// centre for the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
