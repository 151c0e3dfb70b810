/*
 * Screen that shows only the shared toolbar layout, with the control-lock title set in initView.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 控制地锁页面
 */
public class ControlLockActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.control_lock));
    }
}
