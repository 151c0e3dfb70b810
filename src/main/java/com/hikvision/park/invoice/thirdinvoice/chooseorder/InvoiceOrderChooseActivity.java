/*
 * Hosts the order-choosing fragment inside the common container layout.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

public class InvoiceOrderChooseActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_common);

        InvoiceOrderChooseFragment invoiceOrderChooseFragment = new InvoiceOrderChooseFragment();

        // Adds the fragment when the view is set up, and the fragment then does all loading.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                invoiceOrderChooseFragment, R.id.ui_container);

    }

    @Override
    protected void beforeInitView() {

    }

    @Override
    protected void afterInitView() {

    }
}
