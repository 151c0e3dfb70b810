/*
 * Connects a UIConfigActivity to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the activity's fields and attaches listeners that forward
 * events to the activity's handler methods; unbind later reverses all of it. Nine check boxes
 * report their new checked state to a matching on...Clicked(boolean) method, while the finish
 * button calls onFinishConfigBtnClicked with no argument. The constructor must run on the UI
 * thread once the layout exists, and unbind may run only once after it.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.qujing.R;

public class UIConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UIConfigActivity target;

  /**
   * This and the following view fields keep the raw views that received listeners, so unbind can
   * still detach those listeners after the activity's own fields are cleared.
   */
  private View registerParkingChkView;

  private View bagChkView;

  private View bookChkView;

  private View couponChkView;

  private View lockChkView;

  private View invoiceChkView;

  private View chargingChkView;

  private View autoDeductionChkView;

  private View cfChkView;

  /**
   * A plain view rather than a check box, so it gets a click listener instead of a checked-change
   * listener and is cleared with setOnClickListener.
   */
  private View finishConfigBtnView;

  @UiThread
  public UIConfigActivity_ViewBinding(UIConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent from source or the view has another type. A layout change therefore fails
    // here at bind time rather than later as a null field. These two views get fields but no
    // listeners.
    target.mTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.type_radio_group, "field 'mTypeRadioGroup'", RadioGroup.class);
    target.mCustomListLayout = Utils.findRequiredViewAsType(source, R.id.custom_list_layout, "field 'mCustomListLayout'", LinearLayout.class);
    // Reused for each listened view in turn; each block saves its value into the matching ...View
    // field before the next lookup overwrites it.
    View view;
    // The description names both the field and the handler, so an error for a missing view reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.register_parking_chk, "field 'mRegisterParkingChk' and method 'onRegisterParkingChkClicked'");
    target.mRegisterParkingChk = Utils.castView(view, R.id.register_parking_chk, "field 'mRegisterParkingChk'", CheckBox.class);
    registerParkingChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on every real change of checked state, including setChecked calls made from code,
        // not only user taps, so the handler also runs when the activity presets or restores the
        // box.
        target.onRegisterParkingChkClicked(isChecked);
      }
    });
    // The same pattern repeats for each remaining check box: find the view, cast it into the
    // activity field, keep it for unbind and forward the checked state to the matching handler.
    view = Utils.findRequiredView(source, R.id.bag_chk, "field 'mBagChk' and method 'onBagChkClicked'");
    target.mBagChk = Utils.castView(view, R.id.bag_chk, "field 'mBagChk'", CheckBox.class);
    bagChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBagChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_chk, "field 'mBookChk' and method 'onBookChkClicked'");
    target.mBookChk = Utils.castView(view, R.id.book_chk, "field 'mBookChk'", CheckBox.class);
    bookChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBookChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_chk, "field 'mCouponChk' and method 'onCouponChkClicked'");
    target.mCouponChk = Utils.castView(view, R.id.coupon_chk, "field 'mCouponChk'", CheckBox.class);
    couponChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCouponChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_chk, "field 'mLockChk' and method 'onLockChkClicked'");
    target.mLockChk = Utils.castView(view, R.id.lock_chk, "field 'mLockChk'", CheckBox.class);
    lockChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLockChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_chk, "field 'mInvoiceChk' and method 'onInvoiceChkClicked'");
    target.mInvoiceChk = Utils.castView(view, R.id.invoice_chk, "field 'mInvoiceChk'", CheckBox.class);
    invoiceChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInvoiceChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.charging_chk, "field 'mChargingChk' and method 'onChargingChkClicked'");
    target.mChargingChk = Utils.castView(view, R.id.charging_chk, "field 'mChargingChk'", CheckBox.class);
    chargingChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChargingChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_deduction_chk, "field 'mAutoDeductionChk' and method 'onAutoDeductionChkClicked'");
    target.mAutoDeductionChk = Utils.castView(view, R.id.auto_deduction_chk, "field 'mAutoDeductionChk'", CheckBox.class);
    autoDeductionChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoDeductionChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cf_chk, "field 'mCfChk' and method 'onCfChkClicked'");
    target.mCfChk = Utils.castView(view, R.id.cf_chk, "field 'mCfChk'", CheckBox.class);
    cfChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCfChkClicked(isChecked);
      }
    });
    // Only the handler is bound here, because the activity has no field for this button, so
    // nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.finish_config_btn, "method 'onFinishConfigBtnClicked'");
    finishConfigBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable posted by the previous click, so a quick double tap calls onFinishConfigBtnClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishConfigBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's fields below
    // can still be reset.
    UIConfigActivity target = this.target;
    // Guards against a second unbind: once the target is cleared, a repeat call fails here instead
    // of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null. Each listener below is
    // removed before its view reference is dropped, because the reference is needed to reach the
    // view.
    target.mTypeRadioGroup = null;
    target.mCustomListLayout = null;
    target.mRegisterParkingChk = null;
    target.mBagChk = null;
    target.mBookChk = null;
    target.mCouponChk = null;
    target.mLockChk = null;
    target.mInvoiceChk = null;
    target.mChargingChk = null;
    target.mAutoDeductionChk = null;
    target.mCfChk = null;

    ((CompoundButton) registerParkingChkView).setOnCheckedChangeListener(null);
    registerParkingChkView = null;
    ((CompoundButton) bagChkView).setOnCheckedChangeListener(null);
    bagChkView = null;
    ((CompoundButton) bookChkView).setOnCheckedChangeListener(null);
    bookChkView = null;
    ((CompoundButton) couponChkView).setOnCheckedChangeListener(null);
    couponChkView = null;
    ((CompoundButton) lockChkView).setOnCheckedChangeListener(null);
    lockChkView = null;
    ((CompoundButton) invoiceChkView).setOnCheckedChangeListener(null);
    invoiceChkView = null;
    ((CompoundButton) chargingChkView).setOnCheckedChangeListener(null);
    chargingChkView = null;
    ((CompoundButton) autoDeductionChkView).setOnCheckedChangeListener(null);
    autoDeductionChkView = null;
    ((CompoundButton) cfChkView).setOnCheckedChangeListener(null);
    cfChkView = null;
    // The button's click listener is removed like the check boxes' listeners, so no later tap
    // reaches an unbound activity.
    finishConfigBtnView.setOnClickListener(null);
    finishConfigBtnView = null;
  }
}
