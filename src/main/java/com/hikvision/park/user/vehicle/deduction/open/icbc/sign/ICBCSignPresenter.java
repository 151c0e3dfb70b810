package com.hikvision.park.user.vehicle.deduction.open.icbc.sign;

import com.cloud.api.bean.ICBCSignSubResult;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Sends the two bank-signing requests for the verify-code screen, both keyed by the record id and
 * the task id of the sub-result. A resend hands the new verify code id to the view. A sign also
 * submits the typed code with its id and then calls onSignSuccess.
 */
public class ICBCSignPresenter extends BasePresenter<ICBCVerifyCodeView> {

    /**
     * 重新获取验证码
     */
    public void resendVerifyCode(ICBCSignSubResult subResult) {
        request(api.resendICBCVerifyCode(subResult.getRecordId(), subResult.getTaskId()),
                result -> getView().onVerifyCodeResent(result.getVerifyCodeId()));
    }

    /**
     * 签约
     *
     * @param verifyCode   短信验证码
     * @param verifyCodeId 获取验证码指令集码
     */
    public void sign(ICBCSignSubResult subResult, String verifyCode, String verifyCodeId) {
        request(api.signICBC(subResult.getRecordId(), subResult.getTaskId(), verifyCode, verifyCodeId),
                result -> getView().onSignSuccess());
    }
}
