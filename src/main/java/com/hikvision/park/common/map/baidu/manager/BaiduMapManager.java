/*
 * Wraps a Baidu map view and location client for one Activity. bindMapView must run before any map
 * method, and initLocation must run before startLocation or stopLocation, because those fields
 * start null. Location fixes arrive every five seconds with address data and go to the
 * MapListener. Park markers carry their park id in their extra Bundle, and navigateTo matches that
 * id to open an external geo: intent.
 */
package com.hikvision.park.common.map.baidu.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.map.baidu.listener.callback.MapListener;
import com.hikvision.park.qujing.R;

/**
 * 百度地图管理：地图生命周期、定位、车场标记与导航
 */
public class BaiduMapManager {

    /**
     * 标记附带信息中车场 id 的键
     */
    public static final String KEY_PARK_ID = "park_id";

    /**
     * 定位间隔（毫秒）
     */
    private static final int LOCATION_SCAN_SPAN = 5000;

    private final Activity activity;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Read on every location callback, so it can be set or replaced after initLocation; while it
     * is null, fixes are dropped.
     */
    private MapListener mapListener;

    public BaiduMapManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 绑定地图控件
     *
     * @param center 地图初始中心，null 时不移动
     */
    public void bindMapView(TextureMapView mapView, LatLng center) {
        this.mapView = mapView;
        baiduMap = mapView.getMap();
        if (center != null) {
            moveTo(center.latitude, center.longitude);
        }
    }

    /**
     * 初始化定位：每次定位结果交给 MapListener，带城市时先回调城市
     */
    public void initLocation() {
        locationClient = new LocationClient(activity);
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(LOCATION_SCAN_SPAN);
        // Asks for address data so a fix can carry the city used for onCityChanged.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (mapListener == null) {
                    return;
                }
                // The city callback comes before the position callback, and only when the fix
                // resolved a city name.
                if (location.getCity() != null) {
                    mapListener.onCityChanged(location.getCityCode(), location.getCity());
                }
                mapListener.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
        });
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    /**
     * onResume and onPause forward the host's lifecycle to the map view and need bindMapView to
     * have run first.
     */
    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void startLocation() {
        // Checking isStarted stops repeated calls from starting the client again.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * 移动地图中心
     */
    public void moveTo(double latitude, double longitude) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * 显示当前位置
     */
    public void showCurrentLocation(double latitude, double longitude) {
        baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(latitude).longitude(longitude).build());
    }

    public void clearMarkers() {
        baiduMap.clear();
    }

    /**
     * 添加车场标记
     *
     * @param extraInfo 标记附带信息，可为 null；车场 id 以 KEY_PARK_ID 加入
     */
    public void addMarker(double latitude, double longitude, BitmapDescriptor icon, Bundle extraInfo, Long parkId) {
        // A Bundle supplied by the caller is reused, so the park id is written into the caller's
        // own object; a null parkId throws when it is unboxed for putLong.
        Bundle extra = extraInfo == null ? new Bundle() : extraInfo;
        extra.putLong(KEY_PARK_ID, parkId);
        baiduMap.addOverlay(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(icon).extraInfo(extra));
    }

    /**
     * 导航到已标记的车场：交给手机上的地图应用，没有时提示
     */
    public void navigateTo(Long parkId) {
        for (Marker marker : baiduMap.getMarkers()) {
            // parkId is unboxed and compared numerically with each marker's stored id. The first
            // match opens navigation and returns; if nothing matches, nothing happens.
            if (parkId != null && parkId == marker.getExtraInfo().getLong(KEY_PARK_ID)) {
                LatLng position = marker.getPosition();
                // Example: a position of 25.49, 103.79 gives geo:25.49,103.79?q=25.49,103.79.
                String point = position.latitude + "," + position.longitude;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
                // Checks that some installed app handles the geo: intent before starting it; if
                // none does, a toast is shown instead.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showShortToast(activity, R.string.no_navigation_app, false);
                }
                return;
            }
        }
    }
}
