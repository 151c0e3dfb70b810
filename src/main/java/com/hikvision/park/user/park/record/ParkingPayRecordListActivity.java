/*
 * Hosts the payment record list. It sets a layout with a ui_container slot and adds a new
 * ParkingPayRecordListFragment to it, and it has no listeners or data of its own.
 */
package com.hikvision.park.user.park.record;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

public class ParkingPayRecordListActivity extends BaseActivity {

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set first so that ui_container exists when the fragment is added.
        setContentView(R.layout.activity_parking_pay_record_list);
        ParkingPayRecordListFragment parkingRecordListFragment =
                new ParkingPayRecordListFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                parkingRecordListFragment, R.id.ui_container);
    }
}
