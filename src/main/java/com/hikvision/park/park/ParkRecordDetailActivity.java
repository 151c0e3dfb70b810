/*
 * Hosts a ParkRecordDetailFragment: initView sets the layout, hands the Intent's "bundle" extra to
 * the fragment as its arguments and adds it to ui_container, while initListeners and initData do
 * nothing.
 */
package com.hikvision.park.park;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

public class ParkRecordDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_park_record_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ParkRecordDetailFragment fragment = new ParkRecordDetailFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
