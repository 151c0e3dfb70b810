/*
 * Parking detail screen that sets the shared toolbar layout and gives it the parking-detail title.
 * The map page opens it with a park_id extra.
 */
package com.hikvision.park.detail;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 车场详情页面
 */
public class ParkingDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.parking_detail));
    }
}
