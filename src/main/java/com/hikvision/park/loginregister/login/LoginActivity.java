/*
 * Login screen that sets the shared toolbar layout and gives it the login title string.
 */
package com.hikvision.park.loginregister.login;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.login));
    }
}
