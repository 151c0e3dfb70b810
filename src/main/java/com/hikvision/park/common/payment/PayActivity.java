/*
 * Builds its content view in code: a padded TextView that shows the amount extra converted from
 * fen to yuan, plus an order number line when one is given.
 */
package com.hikvision.park.common.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 支付页面：账单详情的支付、支付订单与批量缴费都由此进入；显示待支付金额（amount，分）与订单号（order_no）
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView payInfoTv = new TextView(this);
        // 20 dp converted to pixels for the current screen density.
        int padding = DensityUtils.dp2px(getResources(), 20);
        payInfoTv.setPadding(padding, padding, padding, padding);
        // A missing amount extra defaults to 0.
        String info = getString(R.string.pay_amount_format, AmountUtils.fen2yuan(getIntent().getIntExtra("amount", 0)));
        String orderNo = getIntent().getStringExtra("order_no");
        // A null or empty order_no leaves only the amount line.
        if (!TextUtils.isEmpty(orderNo)) {
            info += "\n" + getString(R.string.pay_order_no_format, orderNo);
        }
        payInfoTv.setText(info);
        setContentView(payInfoTv);
        setTitle(R.string.pay);
    }
}
