/*
 * Vehicle registration screen that sets the shared toolbar layout and gives it the
 * register-vehicle title string.
 */
package com.hikvision.park.parkingregist.input;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 停车登记页面
 */
public class ParkingRegistActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.vehicle_register));
    }
}
