/*
 * Takes a plate number and a plate colour and lets the presenter bind them, then reacts to the
 * outcome the presenter reports through PlateBindView. The first bind call passes 0 as its last
 * argument. If the presenter asks for confirmation, showBindConfirm repeats the call with 1. A
 * certifiable plate leads on to PlateAuditActivity, while any other plate gets a toast with the
 * explanation and the screen closes.
 */
package com.hikvision.park.user.vehicle.binding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateFormatter;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.aduit.PlateAuditActivity;

import java.util.List;

/**
 * 绑定车牌页面（"bundle" 中 "bind_force" 为 true 表示登录后必须绑定）。
 * 绑定后车牌可认证则进入车辆认证，否则提示原因，然后关闭
 */
public class PlateBindingActivity extends BaseMvpActivity<PlateBindPresenter> implements PlateBindView {

    private EditText plateNoEt;

    private RadioGroup plateColorRg;

    private CheckBox autoDeductionChk;

    /**
     * plateNo and plateColor are set on each bind click and read later by onPlateCertifiable, so
     * they always describe the most recently submitted plate.
     */
    private String plateNo;

    private Integer plateColor;

    /**
     * Reads bind_force from the nested "bundle" extra; a missing bundle or a missing key both mean
     * the bind is not forced.
     */
    private boolean isForceBind() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        return bundle != null && bundle.getBoolean("bind_force", false);
    }

    @Override
    protected PlateBindPresenter createPresenter() {
        return new PlateBindPresenter(isForceBind());
    }

    @Override
    protected void initData() {
        // 未完成强制绑定时，下次启动需重新登录
        if (isForceBind()) {
            // This screen only ever sets the flag to true and never clears it.
            SPUtils.put(this, "PLATE_BIND_FORCE", true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_binding);
        setTitleText(getString(R.string.bind_plate));
        plateNoEt = findViewById(R.id.plate_no_et);
        plateColorRg = findViewById(R.id.plate_color_rg);
        autoDeductionChk = findViewById(R.id.auto_deduction_chk);
        findViewById(R.id.bind_btn).setOnClickListener(this::onBindClicked);
        // The presenter answers by calling setPlateColors, which fills the radio group.
        presenter.showPlateColors();
    }

    private void onBindClicked(View v) {
        plateNo = plateNoEt.getText().toString().trim();
        // Input that is empty after trimming, such as "  ", is rejected with a toast before any
        // request is made.
        if (TextUtils.isEmpty(plateNo)) {
            ToastUtils.showShortToast(this, R.string.input_plate_no, false);
            return;
        }
        // The checked button id is the plate colour itself because setPlateColors used each colour
        // as its button id; with nothing checked it is -1.
        plateColor = plateColorRg.getCheckedRadioButtonId();
        // The auto-deduction box becomes 1 when ticked and 0 when not.
        presenter.bindPlate(plateNo, plateColor, autoDeductionChk.isChecked() ? 1 : 0, 0);
    }

    @Override
    public void setPlateColors(List<Integer> plateColors) {
        String[] names = getResources().getStringArray(R.array.plate_color_names);
        for (Integer color : plateColors) {
            RadioButton button = new RadioButton(this);
            // 车牌颜色即按钮 id
            button.setId(color);
            // Colours are 1-based indexes into plate_color_names, so colour 1 takes names[0] and
            // colour 2 takes names[1].
            button.setText(names[color - 1]);
            button.setTextColor(PlateFormatter.getPlateTextColor(getResources(), color));
            button.setBackgroundResource(PlateFormatter.getPlateBackgroundRes(color));
            plateColorRg.addView(button);
        }
        // The first colour is preselected, so the list is expected to hold at least one colour; an
        // empty list would throw here.
        plateColorRg.check(plateColors.get(0));
    }

    @Override
    public void showBindConfirm(String plateNo, Integer plateColor, int certifiable) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.plate_bind_confirm, plateNo));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setCallback(result -> {
            if (result) {
                // Repeats the bind with the values the presenter supplied and 1 as the last
                // argument; cancelling does nothing.
                presenter.bindPlate(plateNo, plateColor, certifiable, 1);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBindSuccess(PlateInfo plateInfo, boolean deductionOpened) {
        ToastUtils.showShortToast(getApplicationContext(), getString(deductionOpened
                ? R.string.bind_plate_success_with_deduction : R.string.bind_plate_success), true);
        // The screen stays open here; in this class only onPlateCertifiable and showCertifyExplain
        // call finish.
        setResult(RESULT_OK);
    }

    @Override
    public void showDeductionTip(String explain, PlateInfo plateInfo) {
        ToastUtils.showShortToast(getApplicationContext(), explain, false);
        setResult(RESULT_OK);
    }

    @Override
    public void onPlateCertifiable(int plateId) {
        VehicleInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.setPlateId(plateId);
        // Uses the plate number from the last click, upper-cased, and the colour id that was
        // captured at the same time.
        vehicleInfo.setPlateNo(plateNo.toUpperCase());
        vehicleInfo.setPlateColor(plateColor);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        bundle.putBoolean("isShowSkip", true);
        Intent intent = new Intent(this, PlateAuditActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // Closes this screen so that going back from the audit screen does not return here.
        finish();
    }

    @Override
    public void showCertifyExplain(String explain) {
        ToastUtils.showShortToast(getApplicationContext(), explain, false);
        finish();
    }
}
