/*
 * Collects the bank-card withholding form for one plate and starts signing. The plate comes from
 * the plate_info extra, and the card type is picked from a wheel whose positions index both the
 * name and id lists. Submit is enabled only while all four text fields are non-empty. The
 * presenter then validates lengths and submits, and its result opens the sign screen. A RESULT_OK
 * from that screen finishes this one with RESULT_OK too.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cloud.api.bean.ICBCSignSubResult;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.deduction.open.icbc.sign.ICBCSignActivity;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

public class OpenICBCDeductionActivity extends BaseMvpActivity<ICBCDeductionPresenter> implements ICBCSignView {

    // 卡类型ID, 与 CARD_TYPE_NAMES 按位置对应
    private static final List<Integer> CARD_TYPE_IDS = Arrays.asList(11, 7, 1);

    /**
     * Must keep the same length and order as CARD_TYPE_IDS, since the picker index reads both
     * lists.
     */
    private static final List<String> CARD_TYPE_NAMES = Arrays.asList("借记卡", "贷记卡", "准贷记卡");

    @BindView(R.id.tv_plate_num)
    PlateNumTextView mTvPlateNum;
    @BindView(R.id.et_name)
    AdvancedEditText mEtName;
    @BindView(R.id.et_id_no)
    AdvancedEditText mEtIdNo;
    @BindView(R.id.et_phone_num)
    AdvancedEditText mEtPhoneNum;
    @BindView(R.id.et_bank_card_no)
    AdvancedEditText mEtBankCardNo;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Starts as 11, the id at index 0, matching the first name shown in initView before the picker
     * is used.
     */
    private int selectedCardType = CARD_TYPE_IDS.get(0);

    private OptionsPickerView cardPicker;

    private PlateInfo plateInfo;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // initView reads this plate, so initData must have run first or setText would fail on
        // null.
        plateInfo = (PlateInfo) getIntent().getSerializableExtra("plate_info");
        initPicker();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_icbc_deduction);
        ButterKnife.bind(this);
        String title = getString(R.string.open_deduction);
        setTitleText(title);
        mTvPlateNum.setText(plateInfo.getPlateNo());
        mTvCardName.setText(CARD_TYPE_NAMES.get(0));
    }

    @Override
    public ICBCDeductionPresenter createPresenter() {
        return new ICBCDeductionPresenter();
    }

    private void initPicker() {
        // options1 is the selected wheel index; it updates both the label and the id sent on
        // submit.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            mTvCardName.setText(CARD_TYPE_NAMES.get(options1));
            selectedCardType = CARD_TYPE_IDS.get(options1);
        });

        builder.setLayoutRes(R.layout.pickerview_common_layout, view -> {
            TextView ensureBtn = (TextView) view.findViewById(R.id.confirm_btn);
            TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
            ensureBtn.setOnClickListener(v -> {
                // returnData delivers the current wheel position to the builder's listener, while
                // cancel dismisses without it, so the old selection stays. cardPicker is only read
                // on click, after build has assigned it below.
                cardPicker.returnData();
                cardPicker.dismiss();
            });
            cancelBtn.setOnClickListener(v -> cardPicker.dismiss());
        });
        builder.setSelectOptions(0);
        builder.setContentTextSize(24);
        // Outside taps do not close the picker; only the two buttons do.
        builder.setOutSideCancelable(false);
        cardPicker = builder.build();
        cardPicker.setPicker(CARD_TYPE_NAMES);
    }

    @Override
    public void startSign(ICBCSignSubResult subResult) {
        Intent intent = new Intent(this, ICBCSignActivity.class);
        intent.putExtra("sub_result", subResult);
        intent.putExtra("phone_num", mEtPhoneNum.getInputText());
        // Request code 100 is not checked on return; onActivityResult reacts to any RESULT_OK.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this form open for another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.tv_card_name, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card_name:
                cardPicker.show();
                break;
            case R.id.btn_submit:
                // The card type sent is the numeric id, not the displayed name.
                presenter.submitDeduction(plateInfo.getPlateId(), plateInfo.getPlateNo(), plateInfo.getPlateColor(),
                        mEtPhoneNum.getInputText(), mEtName.getInputText(), mEtIdNo.getInputText(),
                        mEtBankCardNo.getInputText(), selectedCardType);
                break;
            default:
                break;
        }
    }

    @OnTextChanged({R.id.et_name, R.id.et_id_no, R.id.et_phone_num, R.id.et_bank_card_no})
    public void onTextChanged() {
        // Only emptiness is checked here; the presenter enforces the minimum ID and phone lengths
        // on submit.
        boolean enable = mEtPhoneNum.length() > 0
                && mEtName.length() > 0
                && mEtIdNo.length() > 0
                && mEtBankCardNo.length() > 0;
        mBtnSubmit.setEnabled(enable);
    }
}
