/*
 * Read-only pair of a boxed Long parkId and a parkingName; each is null when absent.
 */
package com.cloud.api.bean;

/**
 * 常用（收藏的）车场
 */
public class Collection extends BaseBean {
    private Long parkId;
    private String parkingName;

    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }
}
