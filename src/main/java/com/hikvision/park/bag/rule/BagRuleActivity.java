/*
 * Screen that shows only the shared toolbar layout, titled with the do_bag string; every other
 * lifecycle hook comes from BaseActivity.
 */
package com.hikvision.park.bag.rule;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 包月规则页面
 */
public class BagRuleActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.do_bag));
    }
}
