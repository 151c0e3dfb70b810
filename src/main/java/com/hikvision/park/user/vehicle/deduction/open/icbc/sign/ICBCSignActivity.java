package com.hikvision.park.user.vehicle.deduction.open.icbc.sign;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 工商银行签约页面
 */
public class ICBCSignActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.open_deduction));
    }
}
