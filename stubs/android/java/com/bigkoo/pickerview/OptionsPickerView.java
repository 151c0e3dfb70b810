// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview, not served on Maven
// Central): a dialog holding the custom layout above a single-choice list of the options. returnData()
// reports the chosen index to the select listener; only the first option column exists here.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int selectOption;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setSelectOptions(int option) {
            this.selectOption = option;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout root;
    private final RadioGroup options;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        // Radio buttons take the place of the library's scrolling wheel, and nothing here holds a
        // second or third option column.
        options = new RadioGroup(context);
        root.addView(options);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    public void setPicker(List<?> items) {
        options.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RadioButton item = new RadioButton(builder.context);
            item.setId(i + 1);
            item.setText(String.valueOf(items.get(i)));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            options.addView(item);
        }
        if (builder.selectOption < items.size()) {
            options.check(builder.selectOption + 1);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the checked option to the select listener. */
    public void returnData() {
        int checked = options.getCheckedRadioButtonId();
        // Nothing is reported while no button is checked, as when the select option is at or past
        // the list size. The library's returnData reports the wheels' current items whenever a
        // listener is set.
        if (checked != View.NO_ID) {
            builder.listener.onOptionsSelect(checked - 1, 0, 0, root);
        }
    }
}
