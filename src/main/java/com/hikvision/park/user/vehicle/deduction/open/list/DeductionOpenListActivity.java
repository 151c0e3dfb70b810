/*
 * Shows only the shared toolbar layout titled open_withhold; no list data and no open_type value
 * are read here.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 开通免密支付的车牌列表页面（open_type 1 微信 2 支付宝 3 工商银行）
 */
public class DeductionOpenListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.open_withhold));
    }
}
