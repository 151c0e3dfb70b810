/*
 * Callbacks the presenter calls on the password screen; proceedVerifyCode and onCodeVerified let
 * the view read its current field values and feed them into the next presenter step.
 */
package com.hikvision.park.loginregister.retrieve;

public interface RetrievePasswordView {
    /**
     * 开始倒计时
     */
    void startCountdown();

    /**
     * 校验验证码
     */
    void proceedVerifyCode();

    /**
     * 验证码校验结果
     */
    void onCodeVerified();

    /**
     * 打开绑定车牌页
     */
    void openPlateBinding();

    /**
     * 显示手机号未注册提示
     * @param phone 手机号
     */
    void showPhoneUnregistered(String phone);

    /**
     * 显示验证码已发送提示
     */
    void showCodeSent();

    /**
     * 显示密码不合法提示
     */
    void showPasswordIllegal();

    /**
     * 重置密码成功
     */
    void onPasswordSuccess();
}
