/*
 * Has setters and no getters, so its four boxed or string values can be read only through
 * reflection, such as Gson's field-based serialization.
 */
package com.cloud.api.bean;

public class HikLock extends BaseBean {
    private Integer lockType;
    private Long parkId;
    private String parkingName;
    private String berthNo;

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }
}
