/*
 * Rewrites the watched text after each edit into digit groups split by spaces, then moves the
 * cursor to the end of the field.
 */
package com.hikvision.common.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化: 按 3-4-4 插入空格, 如 "138 1234 5678"
 */
public class PhoneTextWatcher implements TextWatcher {

    private final EditText editText;

    /**
     * Set while the watcher rewrites the text itself, because s.replace fires afterTextChanged
     * again and would otherwise recurse.
     */
    private boolean formatting;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th digit, e.g. "13812345678" becomes "138 1234
            // 5678"; digits past the 11th get no further spaces.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // The cursor is always put at the end, even when the edit was in the middle.
            editText.setSelection(s.length());
        }
    }
}
