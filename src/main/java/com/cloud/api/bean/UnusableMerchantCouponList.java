/*
 * Generic bean with no fields; a parsed instance stays empty whatever T is.
 */
package com.cloud.api.bean;

public class UnusableMerchantCouponList<T> extends BaseBean {
}
