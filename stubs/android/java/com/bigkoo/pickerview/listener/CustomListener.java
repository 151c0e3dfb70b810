// Stand-in for Android-PickerView 3.x's CustomListener (com.bigkoo.pickerview, not served on Maven
// Central): hands over the inflated custom layout so its buttons can be wired.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
