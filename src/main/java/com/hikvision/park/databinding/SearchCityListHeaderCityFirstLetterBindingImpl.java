/*
 * Binds the search city list's letter header: firstLetter is shown in its text view, and -1 means
 * no object variable is accepted.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hikvision.park.BR;

public class SearchCityListHeaderCityFirstLetterBindingImpl extends TextBinding {

    public SearchCityListHeaderCityFirstLetterBindingImpl(DataBindingComponent component, View root) {
        super(component, root, BR.firstLetter, -1);
    }
}
