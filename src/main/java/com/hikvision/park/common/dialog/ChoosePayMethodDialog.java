/*
 * Shows a single-choice list of payment methods built from the dialog arguments. Tapping an item
 * reports its method code to the listener and then dismisses the dialog. Balance, code 3, is
 * offered only when the balance covers the cost.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.hikvision.park.qujing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式对话框
 * 参数：cost 金额、pay_method 当前方式、support_methods 可用方式（1 支付宝，2 微信，3 余额）、balance 余额；
 * 余额不足时不列出余额
 */
public class ChoosePayMethodDialog extends DialogFragment {

    public interface OnPayMethodSelectedListener {
        void onPayMethodSelected(int method);
    }

    private OnPayMethodSelectedListener listener;

    public void setOnPayMethodSelectedListener(OnPayMethodSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        List<Integer> methods = new ArrayList<>();
        for (Integer method : (List<Integer>) args.getSerializable("support_methods")) {
            // Example: a balance of 500 with a cost of 800 drops code 3, while a balance of 800
            // with a cost of 800 keeps it, because the check is greater-or-equal.
            if (method != 3 || args.getInt("balance") >= args.getInt("cost")) {
                methods.add(method);
            }
        }
        String[] names = new String[methods.size()];
        for (int i = 0; i < names.length; i++) {
            int method = methods.get(i);
            // Any code other than 3 or 1 gets the wxchat label.
            names[i] = getString(method == 3 ? R.string.pay_method_balance : method == 1 ? R.string.alipay : R.string.wxchat);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_pay_method)
                .setSingleChoiceItems(names, methods.indexOf(args.getInt("pay_method")), (dialog, which) -> {
                    listener.onPayMethodSelected(methods.get(which));
                    dialog.dismiss();
                })
                .create();
    }
}
