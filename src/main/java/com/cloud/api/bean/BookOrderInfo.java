/*
 * Read-only Gson bean with three strings and one int. parkState reads 0 when omitted, and the
 * strings read null.
 */
package com.cloud.api.bean;

public class BookOrderInfo extends BaseBean {
    private String plateNo;
    private String endTime;
    private String orderNo;
    private int parkState;

    public String getPlateNo() {
        return plateNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getParkState() {
        return parkState;
    }
}
