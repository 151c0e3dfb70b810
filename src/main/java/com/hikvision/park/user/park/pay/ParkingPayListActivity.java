/*
 * Puts a new ParkingPayListFragment into the ui_container of the common layout; the list, title
 * and payment actions all live in that fragment.
 */
package com.hikvision.park.user.park.pay;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 待缴账单页面，内容在 ParkingPayListFragment
 */
public class ParkingPayListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new ParkingPayListFragment(), R.id.ui_container);
    }
}
