/*
 * Drives a screen that either recovers a forgotten password (busi_type 1) or sets a password for
 * the logged-in user's phone (busi_type 2, used when the extra is absent). Text watchers on the
 * phone, password and code fields recompute, on every edit, whether the submit button and the
 * get-code button are enabled. Clicks go to the presenter, which calls back through the view
 * methods in a fixed chain: get code runs checkPhoneRegistered and then startCountdown, and submit
 * runs validatePassword, proceedVerifyCode, onCodeVerified and then onPasswordSuccess. The
 * countdown timer is shared state, and while it runs refreshCodeButton leaves the code button
 * untouched.
 */
package com.hikvision.park.loginregister.retrieve;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.UserInfoManager;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.qujing.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

public class RetrievePasswordActivity extends BaseMvpActivity<RetrievePasswordPresenter> implements
        RetrievePasswordView {
    /**
     * Submit button; its enabled state always mirrors isFormValid after any of the three fields
     * changes.
     */
    private Button loginButton;

    private Button codeButton;
    /**
     * 获取验证码倒数计时器
     */
    private CodeCountDownTimer codeTimer;

    private AdvancedEditText phoneEt;

    private AdvancedEditText passwordEt;

    private AdvancedEditText codeEt;

    /**
     * 业务类型（1：找回密码 2：设置密码，默认为2）
     */
    private int busiType = 1;

    /**
     * 重置按钮可用/不可用
     */
    private void updateLoginButton() {
        loginButton.setEnabled(isFormValid());
    }

    /**
     * 刷新获取验证码按钮
     */
    private void refreshCodeButton() {
        // While a countdown is showing, phone edits must not re-enable the button or replace the
        // remaining-seconds text.
        if (codeTimer != null && codeTimer.isRunning()) {
            return;
        }
        // Spaces are stripped before validation, so the phone field's display formatting does not
        // affect the check.
        boolean isPhoneNum = InspectionUtils.isPhoneNum(getTrimmedText(phoneEt));
        setCodeButtonState(isPhoneNum, getString(R.string.get_verification_code));
    }

    /**
     * 获得输入内容
     * @param et 输入框
     * @return 不包含空格的输入内容
     */
    private String getTrimmedText(EditText et) {
        // Removes every space in the text, not only leading and trailing ones.
        return et.getText().toString().replace(" ", "");
    }

    /**
     * 输入合法,则重置按钮变为可用
     * @return true 输入合法
     */
    private boolean isFormValid() {
        // All three must hold: a valid phone once spaces are removed, a password of at least 8
        // characters (spaces count here) and a code of exactly 6 characters; a 7-character
        // password or a 5-character code keeps submit disabled.
        return InspectionUtils.isPhoneNum(getTrimmedText(phoneEt))
                && passwordEt.getText().toString().length() >= 8
                && codeEt.getText().toString().length() == 6;
    }

    /**
     * 设置验证码按钮状态及其文本
     * @param state 状态
     * @param text  文本
     */
    private void setCodeButtonState(boolean state, String text) {
        codeButton.setEnabled(state);
        codeButton.setText(text);
        // state为true表示按钮可用
        int color = state ? com.hikvision.common.R.color.txt_black_color : R.color.verification_btn_text_color;
        codeButton.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置可见/不可见密码
     * @param state 密码状态
     */
    private void togglePasswordVisibility(boolean state) {
        // true shows plain text and false masks the characters.
        passwordEt.setTransformationMethod(state
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // 切换后将EditText的光标置于末尾
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);

        // 获取验证码按钮
        codeButton = (Button) findViewById(R.id.verification_get_btn);
        // 新密码输入框,监听输入框变化情况
        passwordEt = (AdvancedEditText) findViewById(R.id.password_et);
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置重置按钮可用or不可用
                updateLoginButton();
                // 设置输入框是否已输入内容,大于等于8位则已输入内容
                passwordEt.setActivated(passwordEt.getText()
                        .toString().length() >= 8);
            }
        });
        // 手机号输入框,监听输入框变化情况
        phoneEt = (AdvancedEditText) findViewById(R.id.register_account_et);
        // The base watcher's afterTextChanged runs first, so the checks below see the text it
        // leaves behind.
        phoneEt.addTextChangedListener(new PhoneTextWatcher(phoneEt) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // 设置重置按钮可用 or 不可用
                updateLoginButton();
                refreshCodeButton();
                // The activated look uses the raw displayed length of 13, spaces included, while
                // validity checks strip spaces first.
                phoneEt.setActivated(phoneEt.getText().toString().length() == 13);
            }
        });
        // 验证码输入框,监听输入框变化情况
        codeEt = (AdvancedEditText) findViewById(R.id.verification_code_et);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置重置按钮可用or不可用
                updateLoginButton();
                // 验证码输入框中内容如果长度等于6，则已输入内容
                codeEt.setActivated(codeEt.getText().toString().length() == 6);
            }
        });

        // 监听密码可见处理（明文 or 密文）
        CheckBox pwdCk = (CheckBox) findViewById(R.id.show_plaintext_password_chk);
        pwdCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisibility(isChecked);
            }
        });

        // 提交按钮
        loginButton = (Button) findViewById(R.id.login_btn);
    }

    @Override
    protected boolean handleIntent() {
        Intent intent = getIntent();
        // Relies on initView having already assigned loginButton and phoneEt.
        busiType = intent.getIntExtra("busi_type", 2);
        if (busiType == 2) {  // 设置密码的
            loginButton.setText(getString(R.string.submit));
            // 设置用户电话
            phoneEt.setText(UserInfoManager.getInstance(this).getPhone());
            // 电话不可修改
            phoneEt.setEnabled(false);
        } else { // 找回密码的
            loginButton.setText(getString(R.string.submit_verification_psw));
            String phoneNum = intent.getStringExtra("phone");
            if (!TextUtils.isEmpty(phoneNum)) {
                phoneEt.setText(phoneNum);
                // Moves the cursor after the prefilled number so typing continues at its end.
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from updating views of a destroyed
        // screen.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置标题
        String title = getString(busiType == 2
                ? R.string.set_password
                : R.string.retrieve_password);
        setTitleText(title);
    }

    @Override
    protected RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    /**
     * Submit starts the chain: the password is checked locally first, and the code goes to the
     * server only if that check passes.
     */
    public void loginButtonClick(View v) {
        presenter.validatePassword(passwordEt.getText().toString());
    }

    public void getVerificationCode(View v) {
        // The presenter checks that the phone is registered before it asks for a code.
        presenter.checkPhoneRegistered(getTrimmedText(phoneEt));
    }

    @Override
    public void startCountdown() {
        // 设置时间为60s
        int timeLimit = 60;
        // 禁用按钮,设置剩余时间
        setCodeButtonState(false,
                getString(R.string.retry_in_some_time, timeLimit));
        // 获得验证码的时候开始倒计时
        codeTimer = new CodeCountDownTimer(timeLimit * 1000, 1000);
        codeTimer.start();
    }

    @Override
    public void showCodeSent() {
        ToastUtils.showShortToast(this,
                getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void showPhoneUnregistered(final String phone) {
        // Confirming opens registration with this phone number passed as the "phone" extra;
        // dismissing only closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.phone_is_unregistered));
        dialog.setButtonTexts(getString(R.string.i_know),
                getString(R.string.goto_register));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(boolean result) {
                if (result) {
                    Intent intent = new Intent(RetrievePasswordActivity.this,
                            RegisterActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void proceedVerifyCode() {
        // Supplies the current field values to the server-side code check; the code is sent as
        // typed, without stripping spaces.
        presenter.verifyCode(getTrimmedText(phoneEt), codeEt.getText().toString());
    }

    @Override
    public void onCodeVerified() {
        // Runs only after the server accepts the code, and sends the plain password, which the
        // presenter hashes.
        presenter.resetPassword(getTrimmedText(phoneEt), passwordEt.getText().toString());
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(RetrievePasswordActivity.this,
                getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void onPasswordSuccess() {
        // The success text depends on the mode: set-password shows the setting success message,
        // and retrieval shows the login success message because the presenter also logs the user
        // in.
        int tipsId = busiType == 2
                ? R.string.setting_password_success
                : R.string.login_success;
        ToastUtils.showShortToast(this,
                getString(tipsId), true);
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void openPlateBinding() {
        Bundle bundle = new Bundle();
        // bind_force is passed inside a nested Bundle under the "bundle" extra rather than as a
        // top-level extra.
        bundle.putBoolean("bind_force", true);
        Intent intent = new Intent(RetrievePasswordActivity.this, PlateBindingActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Countdown for the get-code button; its running flag is what refreshCodeButton checks before
     * it changes the button.
     */
    class CodeCountDownTimer extends CountDownTimer {

        private boolean running = false;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // running becomes true only at the first tick, not at start().
            running = true;
            codeButton.setEnabled(false);
            // Integer division truncates, so 59990 ms remaining shows as 59.
            codeButton.setText(String.format(getString(R.string.retry_in_some_time),
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            running = false;
            boolean isPhoneNum = InspectionUtils.isPhoneNum(getTrimmedText(phoneEt));
            // When the countdown ends, the button is enabled again only if the current phone is
            // valid, and it shows the "get again" text.
            setCodeButtonState(isPhoneNum, getString(R.string.get_verification_code_again));
        }
    }
}
