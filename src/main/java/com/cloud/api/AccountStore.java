/*
 * Keeps the signed-in account and a few app-wide values in one private SharedPreferences file
 * under five fixed keys. UserInfo and AppConfigInfo are stored as JSON made by the Gson instance
 * from BaseClient and are parsed again on every read. A returned object is therefore a fresh copy,
 * and changes to it last only after it is saved again. Writes use apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;

/**
 * 账号相关的本地存储（SharedPreferences）：token、用户信息、App 配置、推送 ID、城市编码。
 * 同一个值的两个名字（如 setAppConfig / setAppConfigInfo）读写同一项。
 */
public class AccountStore {

    private static final String SP_NAME = "account_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_PUSH_ID = "push_id";
    private static final String KEY_CITY_CODE = "city_code";

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static AccountStore instance;

    private final SharedPreferences sp;

    private AccountStore(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the Activity
            // that called first; the Context passed by later calls is ignored.
            instance = new AccountStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存登录结果中的 token 和用户信息；null 清除两者。
     */
    public void setAccount(LoginInfo loginInfo) {
        // A null loginInfo clears both keys, while a LoginInfo whose token or userInfo is null
        // clears only that key.
        saveToken(loginInfo == null ? null : loginInfo.getToken());
        saveUserInfo(loginInfo == null ? null : loginInfo.getUserInfo());
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        setAccount(loginInfo);
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        setAccount(loginInfo);
    }

    /**
     * @return token，未登录时为空串，不会为 null
     */
    public String getToken() {
        return sp.getString(KEY_TOKEN, "");
    }

    /**
     * null 清除 token
     */
    public void saveToken(String token) {
        // Putting null removes the key, so getToken then returns its empty default.
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    public UserInfo getUserInfo() {
        // Gson returns null for null input, so this is null before the first save, after clearing,
        // or when the stored text fails to parse.
        return BaseClient.getInstance().fromJson(sp.getString(KEY_USER_INFO, null), UserInfo.class);
    }

    /**
     * null 清除用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        sp.edit().putString(KEY_USER_INFO, userInfo == null ? null : BaseClient.getGson().toJson(userInfo)).apply();
    }

    public AppConfigInfo getAppConfig() {
        return BaseClient.getInstance().fromJson(sp.getString(KEY_APP_CONFIG, null), AppConfigInfo.class);
    }

    public AppConfigInfo getAppConfigInfo() {
        return getAppConfig();
    }

    public void setAppConfig(AppConfigInfo appConfigInfo) {
        // Follows the same JSON round trip as the user info: null removes the key, and
        // getAppConfig then returns null.
        sp.edit().putString(KEY_APP_CONFIG, appConfigInfo == null ? null : BaseClient.getGson().toJson(appConfigInfo)).apply();
    }

    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        setAppConfig(appConfigInfo);
    }

    /**
     * @return 推送注册 ID，未保存时为空串
     */
    public String getPushId() {
        return sp.getString(KEY_PUSH_ID, "");
    }

    public String getRegistrationId() {
        return getPushId();
    }

    public void setPushId(String pushId) {
        // Null removes the key, and getPushId and getRegistrationId then return the empty string.
        sp.edit().putString(KEY_PUSH_ID, pushId).apply();
    }

    public String getCityCode() {
        return sp.getString(KEY_CITY_CODE, "");
    }

    public void setCityCode(String cityCode) {
        sp.edit().putString(KEY_CITY_CODE, cityCode).apply();
    }
}
