// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served by a registry): the state of one
// map view (centre, the user's position and the markers); each change redraws the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    LatLng center = new LatLng(0, 0);
    MyLocationData myLocation;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }
}
