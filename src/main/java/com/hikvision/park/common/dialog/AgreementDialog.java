/*
 * Sets up the shared confirm dialog as the privacy agreement prompt: disagree is the negative
 * button and reports false, and agree is the positive button and reports true.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.qujing.R;

/**
 * 用户协议与隐私政策弹框：同意 / 不同意，不可取消
 */
public class AgreementDialog extends ConfirmDialog {

    /**
     * @param callback true 同意
     */
    public AgreementDialog(ConfirmCallback callback) {
        setCallback(callback);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setMessage(getString(R.string.privacy_agreement_message));
        setButtonTexts(getString(R.string.disagree), getString(R.string.agree));
        // Because it is not cancelable, back presses and outside taps cannot close it without an
        // answer.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }
}
