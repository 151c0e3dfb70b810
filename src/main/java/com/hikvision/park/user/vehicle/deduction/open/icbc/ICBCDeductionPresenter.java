/*
 * Validates the bank-card sign-up form and submits it to the server. The ID number must be at
 * least 18 characters and the phone number at least 11, checked in that order. The first failure
 * shows a toast and stops. Otherwise the server's sign result is passed to the view's startSign.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.qujing.R;

public class ICBCDeductionPresenter extends BasePresenter<ICBCSignView> {

    /**
     * 发起签约
     */
    public void submitDeduction(long plateId, String plateNo, int plateColor,
                                String phoneNum, String cardName, String idNo, String bankAccount,
                                int cardType) {
        if (idNo.length() < 18) {
            ToastUtils.showShortToast(getContext(), R.string.input_correct_id_number, false);
            return;
        }
        if (phoneNum.length() < 11) {
            ToastUtils.showShortToast(getContext(), R.string.input_correct_phone_number, false);
            return;
        }
        request(api.submitICBCSignInfo(plateId, plateNo, plateColor,
                phoneNum, cardName, idNo, bankAccount, cardType),
                subResult -> {
                    getView().startSign(subResult);
                });
    }

}
