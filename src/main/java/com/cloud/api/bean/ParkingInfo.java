/*
 * Gson-filled parking entry. Every numeric field is boxed, so each is null when absent. Latitude
 * and longitude are kept as strings, so numeric use needs parsing, and Double.parseDouble throws
 * on null. parkId is Long, while the other numbers are Integer.
 */
package com.cloud.api.bean;

public class ParkingInfo extends BaseBean {
    private Long parkId;
    private String parkingName;
    private Integer parkingType;
    private String latitude;
    private String longitude;
    private Integer distance;
    private String chargingRule;
    private Integer leftParkingSpaceNum;
    private Integer isShort;
    private Integer isOnline;
    private Integer isOperating;
    private Integer canBeCharge;
    private Integer canBeBook;
    private Integer isNearest;

    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    /**
     * leftParkingSpaceNum, isShort, isOnline and isOperating are the only mutable fields. A change
     * affects this object only; nothing in this class sends it anywhere.
     */
    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public Integer getIsShort() {
        return isShort;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Integer getIsOperating() {
        return isOperating;
    }

    public void setIsOperating(Integer isOperating) {
        this.isOperating = isOperating;
    }

    public Integer getCanBeCharge() {
        return canBeCharge;
    }

    public Integer getCanBeBook() {
        return canBeBook;
    }

    public Integer getIsNearest() {
        return isNearest;
    }
}
