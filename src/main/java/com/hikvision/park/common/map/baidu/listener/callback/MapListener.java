package com.hikvision.park.common.map.baidu.listener.callback;

/**
 * 地图定位回调
 */
public interface MapListener {

    /**
     * 定位得到所在城市，不关心城市时可不实现
     *
     * @param cityCode 城市编码
     * @param city     城市名称
     */
    default void onCityChanged(String cityCode, String city) {
    }

    /**
     * 每次定位结果
     */
    void onLocationChanged(double latitude, double longitude);
}
