/*
 * Base two-button dialog fragment. Callers or subclasses set the message, button texts and
 * callback before the dialog is created, and onCreateDialog reads those fields into an
 * AlertDialog. Both buttons report to the same callback: negative reports false and positive
 * reports true.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 确认对话框：取消、确认两个按钮
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmCallback {
        /**
         * @param result true 点击确认
         */
        void onConfirm(boolean result);
    }

    private String message;
    private String cancelText;
    private String confirmText;
    private ConfirmCallback callback;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The fields are read only at creation time, so the setters must run before the dialog is
        // shown; a null callback throws when a button is clicked.
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> callback.onConfirm(false))
                .setPositiveButton(confirmText, (dialog, which) -> callback.onConfirm(true))
                .create();
    }
}
