/*
 * Read-only Gson bean: capacity is a string, and balance is a boxed Integer that is null when
 * absent.
 */
package com.cloud.api.bean;

public class PaymentCapacity extends BaseBean {
    private String capacity;
    private Integer balance;

    public String getCapacity() {
        return capacity;
    }

    public Integer getBalance() {
        return balance;
    }
}
