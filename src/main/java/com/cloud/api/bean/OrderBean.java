/*
 * Holds one read-only orderNo string, null if the JSON lacks it.
 */
package com.cloud.api.bean;

public class OrderBean extends BaseBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
