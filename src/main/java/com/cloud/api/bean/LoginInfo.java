/*
 * Login response; AccountStore.setAccount stores its token and userInfo under separate keys.
 */
package com.cloud.api.bean;

public class LoginInfo extends BaseBean {
    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
