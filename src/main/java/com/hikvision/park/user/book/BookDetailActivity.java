/*
 * Shows only the shared toolbar layout with the booking-detail title; nothing is loaded here.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 预约详情页面
 */
public class BookDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.book_detail));
    }
}
