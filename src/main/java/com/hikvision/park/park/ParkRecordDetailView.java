/*
 * Screen callbacks for the presenter. Each valid fee response calls hideLoading, showRecordInfo,
 * showPayButton and showPayState. When a change is checked on a payable record, one of
 * showFreeExit, showPayInfo or showFeeChanged follows. Invalid fee data calls showError instead.
 */
package com.hikvision.park.park;

import android.os.Bundle;

import com.cloud.api.bean.ParkRecordInfo;

interface ParkRecordDetailView {

    void showTip(String message);

    void navigateToVehicleInfo(Bundle bundle);

    void navigateToVehicleCertify(Bundle bundle);

    void showRecordInfo(ParkRecordInfo recordInfo);

    void showPayState(boolean isSupport, int shouldPayFee);

    void showFeeChanged(ParkRecordInfo parkRecordInfo, Integer shouldPayLeft);

    void showPayInfo(ParkRecordInfo parkRecordInfo, Integer shouldPayLeft);

    /**
     * shouldPayFee has only the pre-charge deducted and is -1 when no amount is known.
     */
    void goToPayPage(String uniqueId, Long parkId, Integer type, String couponCode, Integer parkTime, int shouldPayFee);

    void showError(String message);

    /**
     * 费用未变且剩余应付金额为 0 时的提示
     *
     * @param parkRecordInfo 停车记录
     */
    void showFreeExit(ParkRecordInfo parkRecordInfo);

    void showPayButton(boolean enable, int fee);

    void hideLoading();

    void goToPayOrder(ParkRecordInfo parkRecordInfo, String orderNo);
}
