/*
 * Binds ParkRecordDetailFragment's view fields to views found under a source view, wires click
 * handlers, and releases both on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It also keeps the four clickable views so that unbind can detach
 * their listeners. Clicks on the record-state text go to target.onClick(). Clicks on the coupon
 * name, actual-paid total and plate-audit description go to target.onViewClicked(v). Each binding
 * can be unbound once; a second call throws.
 */
package com.hikvision.park.park;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.qujing.R;

public class ParkRecordDetailFragment_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment target;

  /**
   * The four clickable views are kept here, not only in the target's fields, because unbind clears
   * those fields before it detaches the listeners.
   */
  private View recordStateContentView;

  private View couponNameView;

  private View actualPaidTotalView;

  private View plateAuditDescView;

  @UiThread
  public ParkRecordDetailFragment_ViewBinding(final ParkRecordDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mChooseMethodPayLayout = Utils.findRequiredViewAsType(source, R.id.choose_method_pay_layout, "field 'mChooseMethodPayLayout'", FrameLayout.class);
    target.mRecordStateBgView = Utils.findRequiredView(source, R.id.record_state_bg_view, "field 'mRecordStateBgView'");
    target.mRecordStateTitleTv = Utils.findRequiredViewAsType(source, R.id.record_state_title_tv, "field 'mRecordStateTitleTv'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.record_state_content_tv, "field 'mRecordStateContentTv' and method 'onClick'");
    target.mRecordStateContentTv = Utils.castView(view, R.id.record_state_content_tv, "field 'mRecordStateContentTv'", TextView.class);
    recordStateContentView = view;
    // The debouncing listener drops rapid repeat clicks. This view calls the no-argument onClick,
    // unlike the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRecordStateLayout = Utils.findRequiredViewAsType(source, R.id.record_state_layout, "field 'mRecordStateLayout'", LinearLayout.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
    target.mTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_name_tv, "field 'mCouponNameTv' and method 'onViewClicked'");
    target.mCouponNameTv = Utils.castView(view, R.id.coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    couponNameView = view;
    // Coupon name, actual-paid total and plate-audit description share onViewClicked, which
    // receives the clicked view so the fragment can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardDeductMoneyTv = Utils.findRequiredViewAsType(source, R.id.card_deduct_money_tv, "field 'mCardDeductMoneyTv'", TextView.class);
    target.mCouponDiscountTv = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'mCouponDiscountTv'", TextView.class);
    target.mPreChargeTv = Utils.findRequiredViewAsType(source, R.id.pre_charge_tv, "field 'mPreChargeTv'", TextView.class);
    target.mDeductLayout = Utils.findRequiredViewAsType(source, R.id.deduct_layout, "field 'mDeductLayout'", LinearLayout.class);
    target.mBerthNoLayout = Utils.findRequiredViewAsType(source, R.id.berth_no_layout, "field 'mBerthNoLayout'", RelativeLayout.class);
    target.mPreChargeLayout = Utils.findRequiredViewAsType(source, R.id.pre_charge_layout, "field 'mPreChargeLayout'", RelativeLayout.class);
    target.mCardDeductLayout = Utils.findRequiredViewAsType(source, R.id.card_deduct_layout, "field 'mCardDeductLayout'", RelativeLayout.class);
    target.mCouponNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_name_layout, "field 'mCouponNameLayout'", RelativeLayout.class);
    target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_layout, "field 'mCouponDiscountLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv' and method 'onViewClicked'");
    target.mActualPaidTotalTv = Utils.castView(view, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv'", TextView.class);
    actualPaidTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mActualPaidTotalLayout = Utils.findRequiredViewAsType(source, R.id.actual_paid_total_layout, "field 'mActualPaidTotalLayout'", RelativeLayout.class);
    // Bound as a ViewStub, so the field refers to the stub itself, not to any layout it inflates.
    target.mRefreshBillLayoutVS = Utils.findRequiredViewAsType(source, R.id.refresh_bill_layout, "field 'mRefreshBillLayoutVS'", ViewStub.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
    target.mArrearsLayoutVs = Utils.findRequiredViewAsType(source, R.id.arrears_layout, "field 'mArrearsLayoutVs'", ViewStub.class);
    target.mPayArrearsHintTv = Utils.findRequiredViewAsType(source, R.id.pay_arrears_hint_tv, "field 'mPayArrearsHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_plate_audit_desc, "field 'mPlateAuditDescTv' and method 'onViewClicked'");
    target.mPlateAuditDescTv = Utils.castView(view, R.id.tv_plate_audit_desc, "field 'mPlateAuditDescTv'", TextView.class);
    plateAuditDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding the old view hierarchy after those views
    // are no longer in use.
    target.mChooseMethodPayLayout = null;
    target.mRecordStateBgView = null;
    target.mRecordStateTitleTv = null;
    target.mRecordStateContentTv = null;
    target.mRecordStateLayout = null;
    target.mPlateNoTv = null;
    target.mParkNameTv = null;
    target.mBerthNoTv = null;
    target.mStartTimeTv = null;
    target.mParkInTimeTv = null;
    target.mTotalFeeTv = null;
    target.mCouponNameTv = null;
    target.mCardDeductMoneyTv = null;
    target.mCouponDiscountTv = null;
    target.mPreChargeTv = null;
    target.mDeductLayout = null;
    target.mBerthNoLayout = null;
    target.mPreChargeLayout = null;
    target.mCardDeductLayout = null;
    target.mCouponNameLayout = null;
    target.mCouponDiscountLayout = null;
    target.mActualPaidTotalTv = null;
    target.mActualPaidTotalLayout = null;
    target.mRefreshBillLayoutVS = null;
    target.mRootRl = null;
    target.mPayLayout = null;
    target.mArrearsLayoutVs = null;
    target.mPayArrearsHintTv = null;
    target.mPlateAuditDescTv = null;

    // Each listener captures the target, so it is removed from its stored view before that view
    // reference is dropped.
    recordStateContentView.setOnClickListener(null);
    recordStateContentView = null;
    couponNameView.setOnClickListener(null);
    couponNameView = null;
    actualPaidTotalView.setOnClickListener(null);
    actualPaidTotalView = null;
    plateAuditDescView.setOnClickListener(null);
    plateAuditDescView = null;
  }
}
