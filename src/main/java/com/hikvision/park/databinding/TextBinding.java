package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout shows one text variable in its {@code text} view, and may take one object
 * variable beside it that it does not show.
 */
abstract class TextBinding extends ViewDataBinding {

    private final int textVariableId;
    private final int objectVariableId;
    private final TextView textView;
    private String text;

    /**
     * @param textVariableId   BR id of the shown text, or -1 for none
     * @param objectVariableId BR id of the taken object, or -1 for none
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
        return variableId == objectVariableId;
    }

    @Override
    protected void executeBindings() {
        if (textVariableId >= 0) {
            textView.setText(text);
        }
    }
}
