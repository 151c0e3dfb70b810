/*
 * An EditText that can also return its content without surrounding whitespace.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框, 提供去掉首尾空白的输入内容
 */
public class AdvancedEditText extends EditText {

    public AdvancedEditText(Context context) {
        super(context);
    }

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 去掉首尾空白的输入内容
     */
    public String getInputText() {
        // String.trim drops leading and trailing chars up to U+0020, so tabs and newlines go but a
        // full-width space stays.
        return getText().toString().trim();
    }
}
