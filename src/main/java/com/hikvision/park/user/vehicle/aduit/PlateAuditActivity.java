package com.hikvision.park.user.vehicle.aduit;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

public class PlateAuditActivity extends BaseActivity {

    private PlateAuditFragment fragment;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

        // initView adds this fragment to ui_container, unless a recreated screen keeps its restored
        // one, so it must exist before then. Its arguments
        // are the launching intent's "bundle" extra, which supplies isShowSkip and vehicleInfo.
        fragment = new PlateAuditFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

}
