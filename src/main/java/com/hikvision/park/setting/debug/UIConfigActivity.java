/*
 * Debug screen that shows the AdSwitch feature flags as check boxes and lets the user choose a
 * standard or a custom configuration. The boxes start from the values AdSwitch holds when the
 * screen opens. Choosing standard hides the custom list and ticks every box in it, while choosing
 * custom reveals the list. Each box handler writes its new state into AdSwitch, and nothing is
 * saved until the finish button calls AdSwitch.save.
 */
package com.hikvision.park.setting.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.config.AdSwitch;
import com.hikvision.park.qujing.R;

import butterknife.ButterKnife;

/**
 * 调试：界面功能开关。标准配置打开全部功能，自定义配置逐项勾选；完成后保存，下次启动生效
 */
public class UIConfigActivity extends BaseActivity {

    /**
     * The id of the checked button decides the mode: only the custom button counts as custom.
     */
    RadioGroup mTypeRadioGroup;
    /**
     * setAllChecked casts every direct child of this layout to CheckBox, so any other kind of
     * child placed here would throw ClassCastException.
     */
    LinearLayout mCustomListLayout;
    CheckBox mRegisterParkingChk;
    CheckBox mBagChk;
    CheckBox mBookChk;
    CheckBox mCouponChk;
    CheckBox mLockChk;
    CheckBox mInvoiceChk;
    CheckBox mChargingChk;
    CheckBox mAutoDeductionChk;
    CheckBox mCfChk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ui_config);
        ButterKnife.bind(this);
        // Each box mirrors the current AdSwitch flag, so reopening the screen shows the present
        // state rather than layout defaults.
        mRegisterParkingChk.setChecked(AdSwitch.isVehicleRegisterEnabled());
        mBagChk.setChecked(AdSwitch.isBagEnabled());
        mBookChk.setChecked(AdSwitch.isBookEnabled());
        mCouponChk.setChecked(AdSwitch.isCouponEnabled());
        mLockChk.setChecked(AdSwitch.isLockEnabled());
        mInvoiceChk.setChecked(AdSwitch.isInvoiceEnabled());
        mChargingChk.setChecked(AdSwitch.isChargingEnabled());
        mAutoDeductionChk.setChecked(AdSwitch.isAutoDeductionEnabled());
        mCfChk.setChecked(AdSwitch.isScreenAdEnabled());
    }

    @Override
    protected void initListeners() {
        mTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other id counts as standard, including -1, which RadioGroup reports when the
            // selection is cleared.
            boolean custom = checkedId == R.id.type_custom_rb;
            mCustomListLayout.setVisibility(custom ? View.VISIBLE : View.GONE);
            if (!custom) {
                // Standard mode ticks every box even though the list is now hidden.
                setAllChecked();
            }
        });
    }

    /**
     * 标准配置：全部功能打开
     */
    private void setAllChecked() {
        // Only direct children are visited, so a box nested inside a sub-layout would be left
        // unchanged.
        for (int i = 0; i < mCustomListLayout.getChildCount(); i++) {
            ((CheckBox) mCustomListLayout.getChildAt(i)).setChecked(true);
        }
    }

    /**
     * Each handler passes the new state to the matching AdSwitch setter; these values are
     * persisted only when onFinishConfigBtnClicked calls save.
     */
    void onRegisterParkingChkClicked(boolean checked) {
        AdSwitch.setVehicleRegisterEnabled(checked);
    }

    void onBagChkClicked(boolean checked) {
        AdSwitch.setBagEnabled(checked);
    }

    void onBookChkClicked(boolean checked) {
        AdSwitch.setBookEnabled(checked);
    }

    void onCouponChkClicked(boolean checked) {
        AdSwitch.setCouponEnabled(checked);
    }

    void onLockChkClicked(boolean checked) {
        AdSwitch.setLockEnabled(checked);
    }

    void onInvoiceChkClicked(boolean checked) {
        AdSwitch.setInvoiceEnabled(checked);
    }

    void onChargingChkClicked(boolean checked) {
        AdSwitch.setChargingEnabled(checked);
    }

    void onAutoDeductionChkClicked(boolean checked) {
        AdSwitch.setAutoDeductionEnabled(checked);
    }

    void onCfChkClicked(boolean checked) {
        AdSwitch.setScreenAdEnabled(checked);
    }

    /**
     * Saves before closing; leaving the screen any other way skips this save.
     */
    void onFinishConfigBtnClicked() {
        AdSwitch.save(this);
        finish();
    }
}
