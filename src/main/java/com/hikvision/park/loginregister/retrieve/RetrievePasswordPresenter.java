/*
 * Runs the network steps of password retrieval; each call goes through request(), and its success
 * lambda either starts the next step or reports to the view. Asking for a code first checks
 * registration and sends the code only for registered numbers. Submitting goes through local
 * password validation, server code verification and the reset, and after the reset the user is
 * logged in with the same MD5 hash. The login result is persisted, and the user is then sent to
 * plate binding or, when no push registration id exists yet, registered for push.
 */
package com.hikvision.park.loginregister.retrieve;

import android.text.TextUtils;

import com.cloud.api.AccountStore;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.jpush.JPushHelper;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView> {

    /**
     * 获取验证码
     * @param phone 手机号
     */
    public void sendVerificationCode(String phone) {
        // Runs only on success, so the countdown never starts unless the server accepted the send
        // request.
        request(api.getVerificationCode(phone), bean -> {
            getView().showCodeSent();
            getView().startCountdown();
        });
    }

    /**
     * 检查手机号是否注册
     * @param phone 手机号
     */
    public void checkPhoneRegistered(final String phone) {
        // An unregistered number gets the register prompt, and no code is requested for it.
        request(api.isAccountRegistered(phone), registeredState -> {
            if (registeredState.isRegistered()) {
                sendVerificationCode(phone);
            } else {
                getView().showPhoneUnregistered(phone);
            }
        });
    }

    public void verifyCode(String phone, String code) {
        request(api.submitVerificationCode(phone, code), bean -> getView().onCodeVerified());
    }

    public void validatePassword(String password) {
        // A failed local check ends the flow here with no network request.
        if (!InspectionUtils.isPasswordQualified(password)) {
            getView().showPasswordIllegal();
        } else {
            getView().proceedVerifyCode();
        }
    }

    public void resetPassword(final String phone, String password) {
        // Hashed once; the same hash goes to the reset call and the login call, and is saved
        // afterwards.
        String md5Password = MD5Utils.getMD5(password);
        request(api.resetPassword(phone, md5Password), bean -> loginAfterReset(phone, md5Password));
    }

    private void loginAfterReset(String phoneNum, String password) {
        // Read before login; an empty id here later triggers push alias registration.
        String registrationId = AccountStore.getInstance(getContext()).getRegistrationId();
        request(api.loginByPassword(phoneNum, password, 1,
                        registrationId, 1, DeviceUtils.getDeviceId(getContext()),
                        DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                info -> {
                    UserInfo userInfo = info.getUserInfo();
                    // The stored password is the MD5 hash, not the text the user typed.
                    userInfo.setPassword(password);
                    userInfo.setUserType(1);
                    userInfo.setHasSetPassword(1);
                    userInfo.setPasswordType(1);
                    // 保存用户信息
                    AccountStore.getInstance(getContext()).saveLoginInfo(info);
                    // 保存登录信息
                    SPUtils.put(getContext(), "PHONE_NUM", phoneNum);
                    KeyStoreUtil keyStoreUtil = KeyStoreUtil.getInstance();
                    // The hash is passed through KeyStoreUtil's encryptString before it is written
                    // with SPUtils, alongside the phone number and password type 1.
                    SPUtils.put(getContext(), "LOGIN_PWD", keyStoreUtil.encryptString(password, getContext()));
                    SPUtils.put(getContext(), "PWD_TYPE", 1);
                    // 检查车牌信息
                    PlateInfo plateInfo = info.getUserInfo().getPlateInfo();
                    // A missing plate object or an empty plate number routes to forced plate
                    // binding, and push registration is skipped on that path.
                    if (plateInfo == null || TextUtils.isEmpty(plateInfo.getPlateNo())) {
                        getView().openPlateBinding();
                    } else {
                        // 如果没有初始化推送，需要进行初始化
                        if (TextUtils.isEmpty(registrationId)) {
                            // 初始化极光推送
                            JPushHelper.registerAlias(getContext(), userInfo.getUserId(), userInfo.getTags());
                        }
                    }
                    // Runs in both branches, so the screen reports success and finishes even after
                    // launching plate binding.
                    getView().onPasswordSuccess();
                });
    }
}
