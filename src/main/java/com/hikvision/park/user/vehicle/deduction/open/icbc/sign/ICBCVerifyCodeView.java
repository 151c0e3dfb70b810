package com.hikvision.park.user.vehicle.deduction.open.icbc.sign;

/**
 * 工商银行签约验证码页面 ui 回调
 */
public interface ICBCVerifyCodeView {

    /**
     * 已重新发送验证码
     *
     * @param verifyCodeId 新的获取验证码指令集码
     */
    void onVerifyCodeResent(String verifyCodeId);

    /**
     * 签约成功
     */
    void onSignSuccess();
}
