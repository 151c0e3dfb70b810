/*
 * Callbacks HomePresenter uses to render each home section: nearby parkings, book orders,
 * in-progress and completed park records and registration status, most with a matching empty or
 * hide state.
 */
package com.hikvision.park.main.home;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingInfo;

import java.util.List;

/**
 * 首页view接口
 */

public interface HomeView {

    void showPresetAmount(Integer presetAmount);

    void showParkingRecords(List<ParkRecordInfo> parkingRecords);

    void showPayment();

    void navigateToParking(String uniqueId, Long parkId, Long recordId);

    void showBookOrders(List<BookOrderInfo> bookOrders);

    void hideCompletedRecords();

    void showCompletedRecords(List<ParkRecordInfo> completedRecords);

    void showNoBookOrders();

    void showNearbyParkings(List<ParkingInfo> parkings);

    /**
     * Called on refreshes after the list earlier given to showParkingRecords has been refilled in
     * place, so it takes no list.
     */
    void showMultipleParking();

    void showRegisterStatus(Integer status);

    void showSingleParking(ParkRecordInfo record);

    void showNoParking();

    void showNoNearbyParkings();

}
