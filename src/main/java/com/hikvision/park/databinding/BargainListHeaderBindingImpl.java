/*
 * Creates a TextBinding on the given root and passes -1 for both trailing arguments.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class BargainListHeaderBindingImpl extends TextBinding {

    public BargainListHeaderBindingImpl(DataBindingComponent component, View root) {
        super(component, root, -1, -1);
    }
}
