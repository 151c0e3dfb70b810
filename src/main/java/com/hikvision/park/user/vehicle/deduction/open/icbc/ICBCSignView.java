/*
 * Callback through which the presenter hands the sign-up submission result to its screen.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import com.cloud.api.bean.ICBCSignSubResult;

public interface ICBCSignView {
    void startSign(ICBCSignSubResult subResult);
}
