/*
 * Holds one primitive flag; Gson leaves it false when the key is missing.
 */
package com.cloud.api.bean;

public class RegisteredState extends BaseBean {
    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
