/*
 * Connects PlateAuditFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * at once if one is missing or has the wrong type. It routes clicks on the deduction note and on
 * the confirm button to onConfirmBtnClicked. The two clickable views are kept so that unbind can
 * remove their listeners after nulling the fragment's fields.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.qujing.R;

/**
 * View bindings for {@link PlateAuditFragment}.
 */
public class PlateAuditFragment_ViewBinding implements Unbinder {
  private PlateAuditFragment target;

  /**
   * Held only so that unbind can detach the click listeners set in the constructor.
   */
  private View balanceNoteView;
  private View confirmBtnView;

  @UiThread
  public PlateAuditFragment_ViewBinding(final PlateAuditFragment target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mIdCardNumEt = Utils.findRequiredViewAsType(source, R.id.id_card_num_et, "field 'mIdCardNumEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv' and method 'onConfirmBtnClicked'");
    target.mBalanceAutoDeductionNoteTv = Utils.castView(view, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv'", TextView.class);
    balanceNoteView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked(p0);
      }
    });
    target.mPicGridRv = Utils.findRequiredViewAsType(source, R.id.pic_grid_rv, "field 'mPicGridRv'", RecyclerView.class);
    target.mBalanceNoticeLl = Utils.findRequiredViewAsType(source, R.id.ll_balance_notice, "field 'mBalanceNoticeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateAuditFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mIdCardNumEt = null;
    target.mPhoneEt = null;
    target.mBalanceAutoDeductionNoteTv = null;
    target.mConfirmBtn = null;
    target.mPicGridRv = null;
    target.mBalanceNoticeLl = null;

    balanceNoteView.setOnClickListener(null);
    balanceNoteView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
