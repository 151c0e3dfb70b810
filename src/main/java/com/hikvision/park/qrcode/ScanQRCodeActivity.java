/*
 * QR-code scan screen that sets the shared toolbar layout and gives it the scan title string.
 */
package com.hikvision.park.qrcode;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 扫码页面
 */
public class ScanQRCodeActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_toolbar);
        setTitleText(getString(R.string.scan_qrcode));
    }
}
