/*
 * Fills the fragment's RecyclerView field from the parking_record_list_rv view in the given root
 * and clears that field on unbind. The lookup throws if the view is missing, and a second unbind
 * throws because the target is already null.
 */
package com.hikvision.park.user.park.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.qujing.R;

public class ParkingPayRecordListFragment_ViewBinding implements Unbinder {
    private ParkingPayRecordListFragment target;

    @UiThread
    public ParkingPayRecordListFragment_ViewBinding(ParkingPayRecordListFragment target,
                                                    View source) {
        this.target = target;

        target.mParkingRecordListRv = Utils.findRequiredViewAsType(source, R.id.parking_record_list_rv, "field 'mParkingRecordListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingPayRecordListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail straight away.
        this.target = null;

        target.mParkingRecordListRv = null;
    }
}
