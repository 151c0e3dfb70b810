/*
 * Connects the activity's layout to its fields and handlers. The constructor looks up each
 * required view and assigns it to the activity. It attaches a text watcher to each of the four
 * input fields that calls onTextChanged on every edit, and debounced click listeners to the card
 * name and submit views that call onViewClicked. Each view and listener is kept so unbind can
 * detach exactly what was attached and clear the activity's fields; unbind may run once.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.qujing.R;

public class OpenICBCDeductionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private OpenICBCDeductionActivity target;

  /**
   * Each view is kept beside its watcher because removal needs the same watcher instance that was
   * added.
   */
  private View etNameView;

  private TextWatcher etNameTextWatcher;

  private View etIdNoView;

  private TextWatcher etIdNoTextWatcher;

  private View etPhoneNumView;

  private TextWatcher etPhoneNumTextWatcher;

  private View etBankCardNoView;

  private TextWatcher etBankCardNoTextWatcher;

  private View tvCardNameView;

  private View btnSubmitView;

  @UiThread
  public OpenICBCDeductionActivity_ViewBinding(final OpenICBCDeductionActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when a required view is missing from
    // the layout.
    target.mTvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'mTvPlateNum'", PlateNumTextView.class);
    // Looked up as a plain View so the same reference serves the field, the watcher and unbind.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onTextChanged'");
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", AdvancedEditText.class);
    etNameView = view;
    // Only onTextChanged forwards, so the activity re-checks the submit button on each character
    // change; the before and after hooks are empty.
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_id_no, "field 'mEtIdNo' and method 'onTextChanged'");
    target.mEtIdNo = Utils.castView(view, R.id.et_id_no, "field 'mEtIdNo'", AdvancedEditText.class);
    etIdNoView = view;
    etIdNoTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etIdNoTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_num, "field 'mEtPhoneNum' and method 'onTextChanged'");
    target.mEtPhoneNum = Utils.castView(view, R.id.et_phone_num, "field 'mEtPhoneNum'", AdvancedEditText.class);
    etPhoneNumView = view;
    etPhoneNumTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNumTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_bank_card_no, "field 'mEtBankCardNo' and method 'onTextChanged'");
    target.mEtBankCardNo = Utils.castView(view, R.id.et_bank_card_no, "field 'mEtBankCardNo'", AdvancedEditText.class);
    etBankCardNoView = view;
    etBankCardNoTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBankCardNoTextWatcher);
    // The card name label is both a field and a click target that opens the picker through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName' and method 'onViewClicked'");
    target.mTvCardName = Utils.castView(view, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
    tvCardNameView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // Same debounced routing for submit; onViewClicked tells the two views apart by id.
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
    OpenICBCDeductionActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    // The activity's view fields are emptied, so it must not use them after unbind.
    target.mTvPlateNum = null;
    target.mEtName = null;
    target.mEtIdNo = null;
    target.mEtPhoneNum = null;
    target.mEtBankCardNo = null;
    target.mTvCardName = null;
    target.mBtnSubmit = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    // Each watcher is removed from its field on the line above before both references are dropped,
    // so edits no longer reach the released activity.
    etNameTextWatcher = null;
    etNameView = null;
    ((TextView) etIdNoView).removeTextChangedListener(etIdNoTextWatcher);
    etIdNoTextWatcher = null;
    etIdNoView = null;
    ((TextView) etPhoneNumView).removeTextChangedListener(etPhoneNumTextWatcher);
    etPhoneNumTextWatcher = null;
    etPhoneNumView = null;
    ((TextView) etBankCardNoView).removeTextChangedListener(etBankCardNoTextWatcher);
    etBankCardNoTextWatcher = null;
    etBankCardNoView = null;

    // Click listeners are reset to null for the same reason.
    tvCardNameView.setOnClickListener(null);
    tvCardNameView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
