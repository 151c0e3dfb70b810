/*
 * Holds the payment method codes a user may use and their balance in fen. An empty method list,
 * including the initial one, means the capacity must be fetched again.
 */
package com.hikvision.park.common.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付能力：可用的支付方式（1 支付宝，2 微信，3 余额）与余额（分）
 */
public class PayMethodCapacity {

    private List<Integer> supportMethods = new ArrayList<>();

    private int balance;

    public List<Integer> getSupportMethods() {
        return supportMethods;
    }

    public void setSupportMethods(List<Integer> supportMethods) {
        this.supportMethods = supportMethods;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * 没有可用的支付方式时需要重新获取
     */
    public boolean needsRefresh() {
        return supportMethods.isEmpty();
    }
}
