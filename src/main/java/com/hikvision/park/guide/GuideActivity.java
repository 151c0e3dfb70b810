/*
 * Guide screen whose start button stores GUIDE_VERSION "1" in shared preferences, then opens
 * MainActivity and closes itself.
 */
package com.hikvision.park.guide;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.qujing.R;

/**
 * 引导页：看过后（SP GUIDE_VERSION = "1"）启动页直接进入首页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            SPUtils.put(this, "GUIDE_VERSION", "1");
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide from the back stack, so pressing back in MainActivity
            // does not show it again.
            finish();
        });
    }
}
