/*
 * Hosts AuditInfoFragment in the shared single-container layout and passes the launching intent's
 * "bundle" extra to it as the fragment's arguments. While the activity is alive it listens for the
 * "com.close.activity" broadcast and finishes itself when one arrives, so other screens can close
 * it. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 审核信息展示页面
 */
public class AuditInfoActivity extends BaseActivity {

    private AuditInfoFragment auditInfoFragment;

    /**
     * Any broadcast that matches the filter set in initData closes this screen, and the intent's
     * contents are ignored.
     */
    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        auditInfoFragment = new AuditInfoFragment();
        auditInfoFragment.setArguments(bundle);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.close.activity");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Relies on initData having already created auditInfoFragment.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                auditInfoFragment, R.id.ui_container);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }
}
