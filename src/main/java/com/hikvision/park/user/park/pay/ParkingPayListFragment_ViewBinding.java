/*
 * Puts the views of the ParkingPayListFragment layout into the fragment's fields and sends taps on
 * the coupon description and the batch pay button to the fragment's handler methods; unbind undoes
 * all of it. The constructor looks up each view by id in the given root, and the lookup throws if
 * a view is absent. It keeps the two clickable views so their listeners can be removed later. Each
 * binding can be unbound once, and a second call throws.
 */
package com.hikvision.park.user.park.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.qujing.R;

public class ParkingPayListFragment_ViewBinding implements Unbinder {
    private ParkingPayListFragment target;

    /**
     * These clickable views are held only so that unbind can detach their listeners; the
     * fragment's own fields are cleared separately.
     */
    private View couponDescView;
    private View batchPayBtnView;

    @UiThread
    public ParkingPayListFragment_ViewBinding(final ParkingPayListFragment target, View source) {
        this.target = target;

        View view;
        target.mBillListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bill_list_recycler_view, "field 'mBillListRecyclerView'", RecyclerView.class);
        // The description string names both the field and the click method, so a missing view
        // produces an error that points at both.
        view = Utils.findRequiredView(source, R.id.tv_coupon_desc, "field 'mTvCouponDesc' and method 'onCouponDescTvClicked'");
        target.mTvCouponDesc = Utils.castView(view, R.id.tv_coupon_desc, "field 'mTvCouponDesc'", TextView.class);
        couponDescView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not start the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCouponDescTvClicked();
            }
        });
        target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
        target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
        target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
        target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
        batchPayBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatchPayBtnClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingPayListFragment target = this.target;
        // A null target means unbind already ran, so failing here stops a second call from
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillListRecyclerView = null;
        target.mTvCouponDesc = null;
        target.mBillCountTv = null;
        target.mPayAmountTv = null;
        target.mBottomPayLayout = null;
        target.mBatchPayBtn = null;

        // Removing the listeners drops the anonymous handlers' references to the fragment, which
        // would otherwise stay reachable through these views.
        couponDescView.setOnClickListener(null);
        couponDescView = null;
        batchPayBtnView.setOnClickListener(null);
        batchPayBtnView = null;
    }
}
