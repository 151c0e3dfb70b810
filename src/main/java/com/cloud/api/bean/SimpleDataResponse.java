/*
 * Wraps one string value; it is read-only and null when absent.
 */
package com.cloud.api.bean;

public class SimpleDataResponse extends BaseBean {
    private String stringValue;

    public String getStringValue() {
        return stringValue;
    }
}
