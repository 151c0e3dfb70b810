/*
 * Gives the app one shared entry point to the signed-in account. Every getter reads the current
 * UserInfo from AccountStore on each call instead of caching it, so values always match the latest
 * saved record. Setters read that record, change one field and write the whole object back through
 * saveUserInfo. Login state is judged only by whether a token is stored, separately from the user
 * record, and logout clears both along with the stored password keys and pending notifications.
 */
package com.hikvision.park.common.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.AccountStore;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.device.settings.DeviceSettingsHelper;
import com.hikvision.park.common.third.jpush.JPushHelper;

/**
 * 存取用户信息工具类
 *
 */
public class UserInfoManager {

    @SuppressLint("StaticFieldLeak")
    private static UserInfoManager instance;
    private final Context appContext;

    private UserInfoManager(Context context) {
        // Keeps the application context rather than the caller's, so the static singleton does not
        // hold on to an Activity; this is why the static-field lint warning is suppressed.
        appContext = context.getApplicationContext();
    }

    /**
     * Lazily creates the single instance under the class lock; once it exists, the context passed
     * on later calls is ignored.
     */
    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context);
        }
        return instance;
    }

    /**
     * 获取头像地址
     *
     * @return 头像地址
     */
    public String getAvatarUrl() {
        // Getters of this form return null when no user record is stored, so callers must handle
        // null rather than an empty value.
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getAvatarUrl() : null;
    }

    /**
     * 获取生日
     *
     * @return 生日
     */
    public String getBirthday() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getBirthday() : null;
    }

    /**
     * 获取车牌信息
     *
     * @return 车牌信息
     */
    public PlateInfo getPlateInfo() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getPlateInfo() : null;
    }

    public String getNickName() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getNickName() : null;
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public String getPhone() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getPhone() : null;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public Long getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    /**
     * 获取用户对象
     *
     * @return 用户对象
     */
    public UserInfo getUserInfo() {
        return AccountStore.getInstance(appContext).getUserInfo();
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public String getTags() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getTags() : null;
    }

    /**
     * 是否有车牌
     *
     * @return true 有车牌/false 无车牌
     */
    public boolean hasPlateNo() {
        // True only when a plate record exists and its number is non-empty; an empty plate number
        // counts as no plate.
        PlateInfo plateInfo = getPlateInfo();
        return plateInfo != null && !TextUtils.isEmpty(plateInfo.getPlateNo());
    }

    /**
     * 是否登录
     *
     * @return true 已登录/false 未登录
     */
    public boolean isLoggedIn() {
        // Login depends solely on the token, so a stored token with no user record still counts as
        // logged in.
        return !TextUtils.isEmpty(AccountStore.getInstance(appContext).getToken());
    }

    /**
     * 是否拥有角色类型 2
     *
     * @return true有/false没有
     */
    public boolean hasRoleType2() {
        // RoleTypes holds comma-separated integers: for example "1,2" splits into "1" and "2" and
        // returns true on the second entry. A null or empty list returns false.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRoleTypes())) {
            String[] types = userInfo.getRoleTypes().split(",");
            for (String type : types) {
                if (Integer.valueOf(type) == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否拥有角色类型 3
     *
     * @return true有/false没有
     */
    public boolean hasRoleType3() {
        // Same parsing as hasRoleType2, but it looks for 3: "3" or "2,3" returns true and "2"
        // returns false.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRoleTypes())) {
            String[] types = userInfo.getRoleTypes().split(",");
            for (String type : types) {
                if (Integer.valueOf(type) == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 登出
     */
    public void logout() {
        // The user record and token are cleared first, so isLoggedIn and every getter already
        // report a logged-out state before the remaining cleanup runs.
        AccountStore.getInstance(appContext).saveUserInfo(null);
        AccountStore.getInstance(appContext).saveToken(null);
        SPUtils.remove(appContext, "LOGIN_PWD");
        SPUtils.remove(appContext, "PWD_TYPE");
        // The stored auth type is moved into device settings before its key is removed, so the
        // choice outlives logout; 0 is only the fallback if the value cannot be read.
        if (SPUtils.contains(appContext, "AUTH_TYPE")) {
            Integer authType = (Integer) SPUtils.get(appContext, "AUTH_TYPE", 0);
            DeviceSettingsHelper.saveAuthType(authType);
            SPUtils.remove(appContext, "AUTH_TYPE");
        }
        JPushHelper.onLogout(appContext);

        // 取消所有通知
        NotificationManager notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll is guarded.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 存用户头像地址
     *
     * @param avatarUrl 头像地址
     */
    public void setAvatarUrl(String avatarUrl) {
        // Requires a stored user record: the object from getUserInfo is changed in place and saved
        // back whole, so its other fields stay as they were. The setters below follow the same
        // pattern.
        UserInfo userInfo = getUserInfo();
        userInfo.setAvatarUrl(avatarUrl);
        saveUserInfo(userInfo);
    }

    /**
     * 存车牌信息
     *
     * @param plateInfo 车牌信息
     */
    public void setPlateInfo(PlateInfo plateInfo) {
        UserInfo userInfo = getUserInfo();
        userInfo.setPlateInfo(plateInfo);
        saveUserInfo(userInfo);
    }

    public void setNickName(String name) {
        UserInfo userInfo = getUserInfo();
        userInfo.setNickName(name);
        saveUserInfo(userInfo);
    }

    public void setPassword(String password) {
        UserInfo userInfo = getUserInfo();
        userInfo.setPassword(password);
        saveUserInfo(userInfo);
    }

    /**
     * 存手机号码
     *
     * @param phone 手机号码
     */
    public void setPhone(String phone) {
        UserInfo userInfo = getUserInfo();
        userInfo.setPhone(phone);
        saveUserInfo(userInfo);
    }

    /**
     * 存用户对象
     *
     * @param userInfo 用户对象
     */
    public void saveUserInfo(UserInfo userInfo) {
        // Passing null clears the stored record, which logout relies on.
        AccountStore.getInstance(appContext).saveUserInfo(userInfo);
    }
}
