/*
 * Nearby-parking map tab. After the first location fix it asks MapPresenter for parkings around
 * that point, and the presenter answers through the MapView callbacks that fill the list, markers,
 * count and hint. Filter boxes and the type and sort radio groups pass each change to the
 * presenter. The collection button loads saved parkings into an overlay that the back key closes
 * first. onResume asks for permission through MapPermissionCallback and onPause stops locating, so
 * location runs only while the page is in front.
 */
package com.hikvision.park.main.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.map.baidu.listener.callback.MapListener;
import com.hikvision.park.common.map.baidu.manager.BaiduMapManager;
import com.hikvision.park.common.util.ParkingListUtils;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.qujing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近车场地图：定位后加载附近车场，地图标记与列表，筛选排序，常用车场
 */
public class MapNearbyFragment extends BaseMvpFragment<MapPresenter> implements MapView {

    /**
     * Created in onCreateView; onResume, onPause, handlePermissionGranted and every marker method
     * use it, so they assume the view has been created.
     */
    private BaiduMapManager mapManager;
    /**
     * 最近一次定位，null 表示尚未定位
     */
    private double[] location;
    /**
     * 地图上标记的车场（presenter 的可见车场列表）
     */
    private List<ParkingInfo> markerParkings = new ArrayList<>();

    private TextView parkingCountTv;
    private TextView parkingHintTv;
    private RecyclerView parkingListRv;
    private CheckBox vacantChk;
    private CheckBox chargeChk;
    private CheckBox reservedChk;
    private View collectionLayout;
    private RecyclerView collectionRv;
    private TextView noCollectionTv;

    /**
     * 已获得定位权限：页面显示时开始定位
     */
    public static void handlePermissionGranted(MapNearbyFragment fragment) {
        // Checked because onPause stops location; a grant that arrives while paused would
        // otherwise keep locating in the background.
        if (fragment.isResumed()) {
            fragment.mapManager.startLocation();
        }
    }

    @Override
    protected MapPresenter createPresenter() {
        return new MapPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_nearby, container, false);
        parkingCountTv = view.findViewById(R.id.parking_count_tv);
        parkingHintTv = view.findViewById(R.id.parking_hint_tv);
        parkingListRv = view.findViewById(R.id.parking_list_rv);
        // A RecyclerView shows nothing from its adapter until it has a layout manager, so both
        // lists get one here.
        parkingListRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        collectionLayout = view.findViewById(R.id.collection_layout);
        collectionRv = view.findViewById(R.id.collection_rv);
        collectionRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        noCollectionTv = view.findViewById(R.id.no_collection_tv);

        // 筛选：有空位 "1"、可充电 "2"、可预约 "3"
        vacantChk = view.findViewById(R.id.vacant_chk);
        chargeChk = view.findViewById(R.id.charge_chk);
        reservedChk = view.findViewById(R.id.reserved_chk);
        // The whole list is rebuilt from all three boxes on each click, so the presenter always
        // gets the full current selection. For example, vacant and reserved checked gives ["1",
        // "3"]; nothing checked gives an empty list.
        View.OnClickListener filterListener = v -> {
            List<String> filters = new ArrayList<>();
            if (vacantChk.isChecked()) {
                filters.add("1");
            }
            if (chargeChk.isChecked()) {
                filters.add("2");
            }
            if (reservedChk.isChecked()) {
                filters.add("3");
            }
            presenter.setFilters(filters);
        };
        vacantChk.setOnClickListener(filterListener);
        chargeChk.setOnClickListener(filterListener);
        reservedChk.setOnClickListener(filterListener);
        // setChecked does not fire OnClickListener, so filterListener does not run during the
        // reset and only refresh() reaches the presenter.
        view.findViewById(R.id.reset_filter_btn).setOnClickListener(v -> {
            vacantChk.setChecked(false);
            chargeChk.setChecked(false);
            reservedChk.setChecked(false);
            presenter.refresh();
        });
        ((RadioGroup) view.findViewById(R.id.parking_type_group)).setOnCheckedChangeListener((group, checkedId) ->
                presenter.setParkingType(checkedId == R.id.roadside_rb ? 1 : checkedId == R.id.parking_lot_rb ? 2 : 0));
        ((RadioGroup) view.findViewById(R.id.sort_order_group)).setOnCheckedChangeListener((group, checkedId) ->
                presenter.setSortOrder(checkedId == R.id.vacant_rb
                        ? ParkingListUtils.ORDER_VACANT : ParkingListUtils.ORDER_DISTANCE));
        view.findViewById(R.id.collection_btn).setOnClickListener(v -> presenter.loadCollections());
        // Lets the user retry by tapping the hint, for example after a load error. It does so only
        // once a fix exists, because loadParkings reads location.
        parkingHintTv.setOnClickListener(v -> {
            if (location != null) {
                loadParkings();
            }
        });

        mapManager = new BaiduMapManager(requireActivity());
        mapManager.bindMapView(view.findViewById(R.id.map_view), null);
        mapManager.initLocation();
        mapManager.setMapListener(new MapListener() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                mapManager.showCurrentLocation(latitude, longitude);
                // Later fixes only move the position dot and update location. The map is not
                // re-centred and parkings are not reloaded, but a tap on the hint then loads
                // around the newest fix.
                boolean firstFix = location == null;
                location = new double[]{latitude, longitude};
                // 首次定位时移动地图并加载附近车场
                if (firstFix) {
                    mapManager.moveTo(latitude, longitude);
                    loadParkings();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapManager.onResume();
        // Asked on each resume, after the map itself resumes, so locating can start again whenever
        // the page returns to the front.
        new MapPermissionCallback(this).request();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapManager.onPause();
        // Pairs with the isResumed check in handlePermissionGranted.
        mapManager.stopLocation();
    }

    /**
     * 常用车场打开时，返回键先关闭它
     */
    @Override
    public boolean onBackPressed() {
        if (collectionLayout.getVisibility() == View.VISIBLE) {
            collectionLayout.setVisibility(View.GONE);
            return true;
        }
        // False leaves the back press to the host, since this fragment has nothing open to close.
        return false;
    }

    private void loadParkings() {
        showHint(R.string.loading_nearby_parkings);
        // location holds latitude at index 0, but the presenter takes longitude first, hence the
        // swapped indices. Both callers make sure location is non-null first.
        presenter.loadParkings(location[1], location[0]);
    }

    private void showHint(int textResId) {
        parkingHintTv.setText(textResId);
        parkingHintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by parking rows and collection rows; the id goes out as the park_id extra.
     */
    private void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        intent.putExtra("park_id", parkId);
        startActivity(intent);
    }

    @Override
    public void showParkings(List<ParkingInfo> parkings) {
        // Each call installs a new adapter over the given list. refreshMarkers and
        // updateParkingStatus only notify this adapter, so their rows change only if this same
        // list object holds the new data.
        parkingListRv.setAdapter(new CommonAdapter<ParkingInfo>(requireContext(),
                R.layout.map_nearby_parking_item_layout, parkings) {
            @Override
            protected void convert(ViewHolder holder, ParkingInfo parking, int position) {
                holder.setText(R.id.parking_name_tv, parking.getParkingName());
                String info = getString(R.string.left_parking_space_num_format, parking.getLeftParkingSpaceNum());
                // TextUtils.isEmpty treats null as empty. A rule is added after a middle dot,
                // giving "spaces text·rule"; with no rule the row shows the spaces text alone.
                holder.setText(R.id.parking_info_tv, TextUtils.isEmpty(parking.getChargingRule())
                        ? info : info + "·" + parking.getChargingRule());
                holder.setText(R.id.distance_tv, DistanceConverter.m2km(getResources(), parking.getDistance()));
                holder.itemView.setOnClickListener(v -> openParkingDetail(parking.getParkId()));
            }
        });
    }

    @Override
    public void showAllParkings(List<ParkingInfo> parkings) {
        // Shows the list again after showNoNearbyParkings hid it; the rows themselves come from
        // showParkings.
        parkingListRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNearbyParkings() {
        // Markers and list go away and the hint, still tappable for reload, explains why.
        mapManager.clearMarkers();
        parkingListRv.setVisibility(View.GONE);
        showHint(R.string.no_parking_found_nearby);
    }

    @Override
    public void showParkingCount(int count) {
        parkingCountTv.setText(getString(R.string.nearby_parking_count_format, count));
    }

    @Override
    public void onLoadFinished() {
        // Hides the loading or error hint once the presenter reports that loading has finished.
        parkingHintTv.setVisibility(View.GONE);
    }

    @Override
    public void showMarkers(ArrayList<ParkingInfo> parkings, boolean firstLoad) {
        // Kept so refreshMarkers can redraw without new data from the presenter.
        markerParkings = parkings;
        showParkings(parkings);
        drawMarkers();
    }

    @Override
    public void refreshMarkers() {
        drawMarkers();
        if (parkingListRv.getAdapter() != null) {
            parkingListRv.getAdapter().notifyDataSetChanged();
        }
    }

    private void drawMarkers() {
        // Clearing first means each call leaves one marker per entry in markerParkings.
        // Coordinates come as strings, so a non-numeric value throws NumberFormatException from
        // parseDouble. The flag fields count as true only when they equal 1.
        mapManager.clearMarkers();
        for (ParkingInfo p : markerParkings) {
            mapManager.addMarker(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude()),
                    MarkerIconFactory.createMarkerIcon(requireContext(), p.getIsShort() == 1, p.getIsOnline() == 1,
                            p.getLeftParkingSpaceNum(), false, p.getParkingType(), p.getCanBeCharge() == 1,
                            p.getIsNearest() == 1),
                    null, p.getParkId());
        }
    }

    @Override
    public void updateParkingStatus(List<ParkingInfo> parkingList) {
        // The rows rebind from the list the adapter already holds, so parkingList is not read.
        if (parkingListRv.getAdapter() != null) {
            parkingListRv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadError() {
        // The hint stays visible, so a tap on it retries through loadParkings.
        showHint(R.string.load_nearby_parkings_failed);
    }

    @Override
    public void showCollections(List<Collection> collections) {
        CommonAdapter<Collection> adapter = new CommonAdapter<Collection>(requireContext(),
                android.R.layout.simple_list_item_1, collections) {
            @Override
            protected void convert(ViewHolder holder, Collection collection, int position) {
                holder.setText(android.R.id.text1, collection.getParkingName());
                holder.itemView.setOnClickListener(v -> openParkingDetail(collection.getParkId()));
            }
        };
        // Rows use the platform's one-line layout, with the name in text1.
        collectionRv.setAdapter(adapter);
        // This and showNoCollections each set both inner views, so the overlay shows exactly one
        // of the list or the empty text. Only onBackPressed closes it again.
        collectionRv.setVisibility(View.VISIBLE);
        noCollectionTv.setVisibility(View.GONE);
        collectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoCollections() {
        collectionRv.setVisibility(View.GONE);
        noCollectionTv.setVisibility(View.VISIBLE);
        collectionLayout.setVisibility(View.VISIBLE);
    }
}
