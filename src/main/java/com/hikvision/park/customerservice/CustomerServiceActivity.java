/*
 * Screen that shows only the shared toolbar layout, with the customer service title set in
 * initView.
 */
package com.hikvision.park.customerservice;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 客服页面
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.customer_service));
    }
}
