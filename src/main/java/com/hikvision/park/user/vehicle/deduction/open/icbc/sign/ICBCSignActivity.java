/*
 * Completes bank signing with an SMS code. The sub_result and phone_num extras are read at start.
 * The user can resend the code or confirm it. Each resend replaces verifyCodeId, so sign always
 * sends the id that belongs to the latest code. A successful sign returns RESULT_OK and closes the
 * screen.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.bean.ICBCSignSubResult;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.qujing.R;

/**
 * 工商银行签约页面：输入银行发到 "phone_num" 的验证码，完成 "sub_result" 的签约，成功后以 RESULT_OK 关闭
 */
public class ICBCSignActivity extends BaseMvpActivity<ICBCSignPresenter> implements ICBCVerifyCodeView {

    /**
     * A required extra: initData dereferences it at once, so starting without sub_result fails at
     * startup.
     */
    private ICBCSignSubResult subResult;

    /**
     * 最近一次获取验证码的指令集码
     */
    private String verifyCodeId;

    private EditText codeEt;

    @Override
    protected ICBCSignPresenter createPresenter() {
        return new ICBCSignPresenter();
    }

    @Override
    protected void initData() {
        subResult = (ICBCSignSubResult) getIntent().getSerializableExtra("sub_result");
        // Starts from the id carried in sub_result and keeps it until a resend replaces it.
        verifyCodeId = subResult.getVerifyCodeId();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_icbc_sign);
        setTitleText(getString(R.string.open_deduction));
        TextView phoneTv = findViewById(R.id.tv_phone_num);
        phoneTv.setText(getString(R.string.verification_code_sent_to, getIntent().getStringExtra("phone_num")));
        codeEt = findViewById(R.id.et_verify_code);
        // Every resend sends the same subResult; only the returned code id changes.
        findViewById(R.id.btn_resend).setOnClickListener(v -> presenter.resendVerifyCode(subResult));
        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        String code = codeEt.getText().toString().trim();
        // An empty code is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(this, R.string.verification_code_hint, false);
            return;
        }
        presenter.sign(subResult, code, verifyCodeId);
    }

    @Override
    public void onVerifyCodeResent(String verifyCodeId) {
        // Replacing the id keeps the next sign call matched to the code that was just sent.
        this.verifyCodeId = verifyCodeId;
        ToastUtils.showShortToast(this, R.string.verification_code_send_success, true);
    }

    @Override
    public void onSignSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
