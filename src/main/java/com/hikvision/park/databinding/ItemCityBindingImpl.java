/*
 * Binds a city row: cityName is shown in the text view, while cityInfo is accepted by setVariable
 * but never displayed.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hikvision.park.BR;

public class ItemCityBindingImpl extends TextBinding {

    public ItemCityBindingImpl(DataBindingComponent component, View root) {
        super(component, root, BR.cityName, BR.cityInfo);
    }
}
