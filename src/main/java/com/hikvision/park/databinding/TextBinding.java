package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout shows one text variable in its {@code text} view, and may keep one object
 * variable beside it.
 */
abstract class TextBinding extends ViewDataBinding {

    private final int textVariableId;
    private final int objectVariableId;
    private final TextView textView;
    private String text;
    private Object object;

    /**
     * @param textVariableId   BR id of the shown text, or -1 for none
     * @param objectVariableId BR id of the kept object, or -1 for none
     */
    TextBinding(DataBindingComponent component, View root, int textVariableId, int objectVariableId) {
        super(component, root);
        this.textVariableId = textVariableId;
        this.objectVariableId = objectVariableId;
        this.textView = root.findViewById(com.hikvision.park.qujing.R.id.text);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == textVariableId) {
            text = (String) value;
            return true;
        }
        if (variableId == objectVariableId) {
            object = value;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        if (textVariableId >= 0) {
            textView.setText(text);
        }
    }
}
