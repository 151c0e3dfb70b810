/*
 * Creates a TextBinding on the given root and passes BR.bargainInfo as the last argument, where
 * the header binding passes -1.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hikvision.park.BR;

public class BargainListItemLayoutBindingImpl extends TextBinding {

    public BargainListItemLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root, -1, BR.bargainInfo);
    }
}
