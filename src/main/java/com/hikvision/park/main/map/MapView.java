package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图模块View接口
 */

public interface MapView {

    /**
     * 显示满足筛选条件的车场
     */
    void showParkings(List<ParkingInfo> parkings);

    /**
     * 显示全部的车场
     */
    void showAllParkings(List<ParkingInfo> parkings);

    /**
     * 展示没有附近车场
     */
    void showNoNearbyParkings();

    /**
     * 显示车场个数
     */
    void showParkingCount(int count);

    /**
     * 请求成功之后的UI处理
     */
    void onLoadFinished();

    /**
     * 在地图上展示车场markers
     */
    void showMarkers(ArrayList<ParkingInfo> parkings, boolean firstLoad);

    /**
     * 显示常用车场
     */
    void showCollections(List<Collection> collections);

    /**
     * 显示没有常用车场
     */
    void showNoCollections();

    /**
     * 刷新地图上显示的车场icon
     */
    void refreshMarkers();

    /**
     * 轮询刷新后更新车场状态
     */
    void updateParkingStatus(List<ParkingInfo> parkingList);

    /**
     * 请求失败，异常处理
     */
    void showLoadError();
}
