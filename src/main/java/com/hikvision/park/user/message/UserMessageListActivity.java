/*
 * Shows only the shared toolbar layout with the user-message title; nothing is loaded here.
 */
package com.hikvision.park.user.message;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 消息列表页面
 */
public class UserMessageListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.user_message));
    }
}
