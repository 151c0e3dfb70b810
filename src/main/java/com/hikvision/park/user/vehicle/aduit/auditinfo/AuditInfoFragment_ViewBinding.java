/*
 * Binds AuditInfoFragment's annotated fields to views in its layout and wires up the modify
 * button, following the ButterKnife pattern. The constructor looks up each required view by id and
 * casts it to the field's type. It then attaches a debouncing click listener that forwards to
 * onModifyBtnClicked. unbind reverses all of this and may run only once.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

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

import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.qujing.R;

/**
 * 审核信息界面
 */
public class AuditInfoFragment_ViewBinding implements Unbinder {
    private AuditInfoFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View modifyBtnView;

    @UiThread
    public AuditInfoFragment_ViewBinding(final AuditInfoFragment target, View source) {
        this.target = target;

        // The quoted strings name the field only for the error raised when a required view is
        // missing or has the wrong type.
        target.mAuditStateLl = Utils.findRequiredViewAsType(source, R.id.ll_audit_state, "field 'mAuditStateLl'", LinearLayout.class);
        target.mAuditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'mAuditStateTv'", TextView.class);
        target.mAuditRefuseExplainTv = Utils.findRequiredViewAsType(source, R.id.audit_refuse_explain_tv, "field 'mAuditRefuseExplainTv'", TextView.class);
        target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", AutoScalingTextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mIdCardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_id_card_num, "field 'mIdCardNumTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
        target.mPicGridRv = Utils.findRequiredViewAsType(source, R.id.pic_grid_rv, "field 'mPicGridRv'", RecyclerView.class);

        // The button is looked up once and used for both the field and the click handler.
        modifyBtnView = Utils.findRequiredView(source, R.id.modify_btn, "field 'mModifyBtn' and method 'onModifyBtnClicked'");
        target.mModifyBtn = Utils.castView(modifyBtnView, R.id.modify_btn, "field 'mModifyBtn'", Button.class);
        // Debouncing ignores repeat taps that arrive before the previous one has been processed.
        modifyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyBtnClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuditInfoFragment target = this.target;
        // Because target is nulled, a second unbind fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuditStateLl = null;
        target.mAuditStateTv = null;
        target.mAuditRefuseExplainTv = null;
        target.mPlateNumTv = null;
        target.mNameTv = null;
        target.mIdCardNumTv = null;
        target.mPhoneTv = null;
        target.mPicGridRv = null;
        target.mModifyBtn = null;

        // Removing the listener drops its captured reference to the fragment.
        modifyBtnView.setOnClickListener(null);
        modifyBtnView = null;
    }
}
