/*
 * Drives the home screen: each public load method sends one API request through request and, in
 * its callback, filters the reply and calls one HomeView method to show the data or an empty
 * state. attachView fetches the app config only when AccountStore holds none. loadParkRecords
 * splits one record list by parkState into in-progress (1) and completed (2) records and caches
 * them in fields, so the first call and later calls take different branches. checkParkingStatus
 * either acts on the registration reply or only shows its status.
 */
package com.hikvision.park.main.home;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.AccountStore;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Presenter
 */

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * 缓存停车记录满足条件的数据
     */
    private List<ParkRecordInfo> parkingRecords;
    /**
     * Cached completed records (parkState 2); stays null until a reply contains at least one, then
     * the same list object is cleared and refilled on each later call.
     */
    private List<ParkRecordInfo> completedRecords;
    /**
     * 缓存预约订单满足条件的数据
     */
    private List<BookOrderInfo> bookOrders;

    //过滤出parkState为2的记录
    private List<ParkRecordInfo> filterCompletedRecords(List<ParkRecordInfo> parkRecords) {
        // Always returns a new list, empty for null input, so callers can test isEmpty without a
        // null check; input order is kept.
        List<ParkRecordInfo> completedRecords = new ArrayList<>();
        if (parkRecords != null) {
            for (ParkRecordInfo record : parkRecords) {
                if (record.getParkState() == 2) {
                    completedRecords.add(record);
                }
            }
        }
        return completedRecords;
    }

    //过滤出parkState为1的记录
    private List<ParkRecordInfo> filterParkingRecords(List<ParkRecordInfo> parkRecords) {
        // Same contract as filterCompletedRecords, selecting parkState 1 instead.
        List<ParkRecordInfo> parkingRecords = new ArrayList<>();
        if (parkRecords != null) {
            for (ParkRecordInfo record : parkRecords) {
                if (record.getParkState() == 1) {
                    parkingRecords.add(record);
                }
            }
        }
        return parkingRecords;
    }

    private void loadAppConfig() {
        // The reply goes into AccountStore, the same place attachView checks, so the config is
        // fetched again only while that store has none.
        request(api.getAppConfigInfo(),
                r -> AccountStore.getInstance(getContext()).setAppConfig(r)
        );
    }

    public void loadNearbyParkings(double longitude, double latitude) {
        // Coordinates go out as decimal strings, e.g. 103.8 becomes "103.8"; a null or empty list
        // shows the empty state.
        request(api.mapNearbySearch(String.valueOf(longitude), String.valueOf(latitude)),false, r -> {
            List<ParkingInfo> nearbyParkings = r.getList();
            if (nearbyParkings == null || nearbyParkings.isEmpty()) {
                getView().showNoNearbyParkings();
            } else {
                getView().showNearbyParkings(nearbyParkings);
            }
        });
    }

    @Override
    protected void attachView(HomeView homeView) {
        super.attachView(homeView);
        //如果缓存中没有配置就从服务器中获取配置
        if (AccountStore.getInstance(getContext()).getAppConfig() == null) {
            loadAppConfig();
        }
    }

    public void loadBookOrders() {
        request(api.getBookOrderList(0, Integer.MAX_VALUE, 1),false, r -> {
            // A reply without a list counts as no orders
            List<BookOrderInfo> bookOrderInfos = r.getList() == null ? new ArrayList<>() : r.getList();
            // Iterates over a copy because removing from bookOrderInfos while looping over it can
            // throw ConcurrentModificationException.
            List<BookOrderInfo> bookOrderInfoBuffer = new ArrayList<>(bookOrderInfos);
            //去掉parkState为1的订单
            for (BookOrderInfo order : bookOrderInfoBuffer) {
                if (order.getParkState() == 1) {
                    bookOrderInfos.remove(order);
                }
            }
            // 如果列表不为空
            if (!bookOrderInfos.isEmpty()) {
                //如果缓存数据没有初始化，则初始化并赋值
                if (bookOrders == null) {
                    bookOrders = new ArrayList<>();
                } else {
                    bookOrders.clear();
                }
                // bookOrders stays one list object across calls, so every showBookOrders receives
                // that object with new contents; e.g. 3 orders with 1 at parkState 1 shows 2.
                bookOrders.addAll(bookOrderInfos);
                getView().showBookOrders(bookOrders);
            } else {
                getView().showNoBookOrders();
            }

        });
    }

    public void loadParkRecords() {
        request(api.getParkRecordList(4, 0, Integer.MAX_VALUE),false, r -> {
            List<ParkRecordInfo> parkRecordInfos = r.getList();
            // Before anything is cached, zero or one in-progress record leaves the field null, so
            // the next call comes here again; only two or more are cached and passed to
            // showParkingRecords.
            if (parkingRecords == null) {
                List<ParkRecordInfo> filteredParkingRecords =
                        filterParkingRecords(parkRecordInfos);
                if (!filteredParkingRecords.isEmpty()) {
                    //只有一笔记录时单独展示
                    if (filteredParkingRecords.size() == 1) {
                        getView().showSingleParking(filteredParkingRecords.get(0));
                    } else {
                        parkingRecords = filteredParkingRecords;
                        getView().showParkingRecords(parkingRecords);
                    }
                } else {
                    getView().showNoParking();
                }
            } else {
                // Once cached, the same list is refilled and showMultipleParking gets no list,
                // since the view was already given this object; e.g. 3 before and 1 now gives
                // showSingleParking, 0 now gives showNoParking.
                parkingRecords.clear();
                List<ParkRecordInfo> filteredParkingRecords =
                        filterParkingRecords (parkRecordInfos);
                parkingRecords.addAll(filteredParkingRecords);
                if (parkingRecords.isEmpty()) {
                    getView().showNoParking();
                } else {
                    //只有一笔记录时单独展示
                    if (parkingRecords.size() == 1) {
                        getView().showSingleParking(parkingRecords.get(0));
                    } else {
                        getView().showMultipleParking();
                    }
                }
            }

            // On the first pass an empty completed set returns without calling the view and leaves
            // the field null; once cached, an empty set calls hideCompletedRecords instead. The
            // parking section above is already shown either way.
            if (this.completedRecords == null) {
                List<ParkRecordInfo> filteredCompletedRecords =
                        filterCompletedRecords(parkRecordInfos);
                if (filteredCompletedRecords.isEmpty()) {
                    return;
                }
                this.completedRecords = filteredCompletedRecords;
            } else {
                this.completedRecords.clear();

                List<ParkRecordInfo> filteredCompletedRecords =
                        filterCompletedRecords(parkRecordInfos);
                this.completedRecords.addAll(filteredCompletedRecords);
                if (completedRecords.isEmpty()) {
                    getView().hideCompletedRecords();
                    return;
                }
            }

            getView().showCompletedRecords(completedRecords);
        });
    }

    /**
     * 查询登记状态
     *
     * @param actOnStatus 为true时根据登记状态跳转或提示缴费，否则只展示登记状态
     */
    public void checkParkingStatus(boolean actOnStatus) {
        request(api.hasRegisteredBerth(),false, r -> {
            // When acting, registerStatus 1 navigates to the parking, otherwise isAffordable 1
            // shows payment, otherwise the preset amount is shown; e.g. status 0 with isAffordable
            // 1 gives showPayment.
            if (actOnStatus) {
                if(r.getRegisterStatus() == 1){
                    // The analytics event is logged only on this navigation path, before the view
                    // is asked to navigate.
                    com.hikvision.park.common.analytics.EventTracker.onEventWithLabel(getContext(),"bill_details_parking","首页正在停车入口");
                    //传uniqueId,parkId,recordId跳转
                    getView().navigateToParking(r.getUniqueId(), r.getParkId(), r.getRecordId());
                }else if(r.getIsAffordable() == 1){
                    getView().showPayment();
                }else{
                    //显示预估金额
                    getView().showPresetAmount(r.getPresetAmount());
                }
            } else {
                //展示登记状态
                getView().showRegisterStatus(r.getRegisterStatus());
            }
        });
    }

}
