/*
 * Keeps the map screen's nearby parkings. loadParkings replaces the full list parkings, and
 * filterParkings derives visibleParkings from it using the type, filter flags and sort order; the
 * setters change one of these and re-render. After a non-empty load a Timer polls every 15 s and
 * patches online and vacancy fields into parkings in place. attachView creates the
 * CompositeDisposable that loadParkings needs, and detachView cancels the timer and disposes
 * pending requests.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.ParkingListUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapPresenter extends BasePresenter<MapView> {

    /**
     * Full result of the last load; final, and only cleared and refilled, including in place by
     * the polling callback.
     */
    private final ArrayList<ParkingInfo> parkings = new ArrayList<>();
    /**
     * Filtered, sorted subset given to the view; refilled in place by filterParkings.
     */
    private final ArrayList<ParkingInfo> visibleParkings = new ArrayList<>();
    /**
     * A cancelled Timer cannot schedule again, so scheduleRefresh replaces it while
     * stopRefreshTimer only cancels.
     */
    private Timer refreshTimer = new Timer();
    private CompositeDisposable disposables;
    private int parkingType = 0;                  // 车场类型
    private int filterVacant = 0;                 // 过滤空位
    private int filterCharge = 0;                 // 过滤收费
    private int filterReserved = 0;               // 过滤预约
    private int sortOrder = ParkingListUtils.ORDER_DISTANCE;
    /**
     * True until the first load ends, by success or error; handed to showMarkers.
     */
    private boolean firstLoad = true;

    /**
     * 地图主页--轮询批量刷新车场在线状态 15s
     */
    private void refreshOnlineStatus() {
        // Runs from the Timer's background thread; once parkings is empty the timer is cancelled
        // and polling stops.
        if (!parkings.isEmpty()) {
            // e.g. park ids 12 and 34 give "12,34".
            String parkIds = joinParkIds(parkings);
            disposables.add(api.getLeftParkingSpaceNum(parkIds)
                    .subscribe(r -> {
                        if (!r.getList().isEmpty()) {
                            List<ParkingInfo> polledParkings = r.getList();
                            for (ParkingInfo parkingInfo : parkings) {
                                for (ParkingInfo polledInfo : polledParkings) {
                                    // Matched by park id value; only the four fields below are
                                    // copied, and parkings missing from the reply keep their old
                                    // values.
                                    if (polledInfo.getParkId().longValue() == parkingInfo.getParkId().longValue()) {
                                        //只更新这几个字段
                                        parkingInfo.setIsOnline(polledInfo.getIsOnline());
                                        parkingInfo.setIsOperating(polledInfo.getIsOperating());
                                        parkingInfo.setLeftParkingSpaceNum(polledInfo.getLeftParkingSpaceNum());
                                        parkingInfo.setIsShort(polledInfo.getIsShort());
                                        break;
                                    }
                                }
                            }
                            // The full list is sent, not only the visible subset.
                            getView().updateParkingStatus(parkings);
                            getView().refreshMarkers();
                        } else {
                            PLog.e("List is empty when getLeftParkingSpaceNum");
                        }
                    }, this::handleError));
        } else {
            stopRefreshTimer();
        }
    }

    private String joinParkIds(List<ParkingInfo> list) {
        StringBuilder joiner = new StringBuilder();
        for (ParkingInfo info : list) {
            if (joiner.length() > 0) {
                joiner.append(",");
            }
            joiner.append(info.getParkId());
        }
        return joiner.toString();
    }

    private void resetFilters() {
        filterVacant = 0;
        filterCharge = 0;
        filterReserved = 0;
    }

    /**
     * Refilters before showing, so type or filter changes take effect, and the count comes from
     * the new visible list.
     */
    private void updateView() {
        filterParkings();
        getView().showParkings(visibleParkings);
        getView().refreshMarkers(); //刷新车场markers
        getView().showParkingCount(visibleParkings.size());
    }

    /**
     * 从parkings中按条件过滤排序出可见车场
     */
    private void filterParkings() {
        // Copied into visibleParkings so the list object the view holds stays the same.
        List<ParkingInfo> resultParkings = ParkingListUtils.filterAndSort(parkings, parkingType,
                filterVacant, filterCharge, filterReserved, sortOrder);
        visibleParkings.clear();
        visibleParkings.addAll(resultParkings);
    }

    /**
     * 加载附近车场
     */
    public void loadParkings(double longitude, double latitude) {
        // Null before attachView, in which case nothing is loaded.
        if (disposables == null) return;
        // A disposed CompositeDisposable disposes anything added later, so a new one replaces it;
        // disposing also cancels the earlier load and poll subscriptions.
        if (disposables.size() > 0) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
        // Polling stops during the load and restarts only after a non-empty reply.
        stopRefreshTimer();
        disposables.add(api.mapNearbySearch(String.valueOf(longitude), String.valueOf(latitude))
                .subscribe(r -> {
                    // Cleared on every reply, so an empty reply leaves both lists empty and shows
                    // a count of 0.
                    parkings.clear();
                    visibleParkings.clear();
                    if (r != null && r.getList() != null && !r.getList().isEmpty()) {
                        parkings.addAll(r.getList());

                        filterParkings();
                        // The view gets the full list here but markers only for the filtered
                        // subset.
                        getView().showAllParkings(parkings);
                        //刷新map上车场markers
                        getView().showMarkers(visibleParkings, firstLoad);
                        // First poll 15 s after the load, then every 15 s.
                        scheduleRefresh(15000L);
                        getView().onLoadFinished();
                    } else {
                        getView().showNoNearbyParkings();
                    }
                    firstLoad = false;
                    getView().showParkingCount(visibleParkings.size());
                }, e -> {
                    handleError(e);
                    getView().showLoadError();
                    firstLoad = false;
                }));

    }

    public void setSortOrder(int order) {
        sortOrder = order;
        // Sorts the visible list in place without refiltering or calling showParkings; only the
        // markers are refreshed.
        ParkingListUtils.sort(visibleParkings, sortOrder);
        getView().refreshMarkers();
    }

    @Override
    protected void detachView() {
        stopRefreshTimer();
        if (disposables != null) {
            disposables.dispose();
        }
        super.detachView();
    }

    @Override
    protected void attachView(MapView mapView) {
        super.attachView(mapView);

        // A new container on every attach; loadParkings returns early until this exists.
        disposables = new CompositeDisposable();
    }

    public void stopRefreshTimer() {
        refreshTimer.cancel();
    }

    public void refresh() {
        // Clears the filters but keeps the parking type and sort order.
        resetFilters();
        updateView();
    }

    public void scheduleRefresh(long delay) {
        // With no parkings nothing is scheduled and the current timer is left alone.
        if (!parkings.isEmpty()) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshOnlineStatus();
                }
            }, delay, 15000L);
        }
    }

    /**
     * Flags are reset first, so codes absent from the list clear their filter; e.g. ["1","3"] sets
     * vacant and reserved and clears charge. Unknown numbers are ignored, and a non-numeric string
     * throws NumberFormatException.
     */
    public void setFilters(List<String> filters) {
        resetFilters();
        for (String item : filters) {
            int filter = Integer.valueOf(item);
            switch (filter) {
                case 1:
                    filterVacant = 1;
                    break;
                case 2:
                    filterCharge = 1;
                    break;
                case 3:
                    filterReserved = 1;
                    break;
                default:
                    break;
            }
        }
        updateView();
    }

    public void setParkingType(int parkingType) {
        this.parkingType = parkingType;
        updateView();
    }

    /**
     * 查询常用车场
     */
    public void loadCollections() {

        // Without login the view shows login and no request is sent.
        if (!isLoggedIn()) {
            getBaseView().showLogin();
            return;
        }
        request(api.getParkingLotCollectionList(0, 6),
                r -> {
                    // A null or empty list shows the no-collections state.
                    List<Collection> collections = r.getList();
                    if (collections != null && !collections.isEmpty()) {
                        getView().showCollections(collections);
                    } else {
                        getView().showNoCollections();
                    }
                }
        );
    }
}
