/*
 * Screen that shows only the shared toolbar layout, titled with the book_park string; every other
 * lifecycle hook comes from BaseActivity.
 */
package com.hikvision.park.book;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 预约车位页面
 */
public class BookParkingListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.book_park));
    }
}
