/*
 * Registration screen that sets the shared toolbar layout and gives it the register title string.
 */
package com.hikvision.park.loginregister.register;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.register));
    }
}
