/*
 * Gson-filled vehicle record that holds plate data, owner details, three image URLs and an audit
 * result. Only plateId, plateNo and plateColor have setters, so a caller can change the plate part
 * and leave the rest as parsed. All other fields are read-only.
 */
package com.cloud.api.bean;

public class VehicleInfo extends BaseBean {
    private Integer plateId;
    private String plateNo;
    private Integer plateColor;
    private String name;
    private String phone;
    private String idCardNum;
    private String drivingLicenseFrontUrl;
    private String drivingLicenseBackUrl;
    private String carHeadUrl;
    /**
     * auditStatus is a primitive int, so an omitted value reads 0, while a missing plateId or
     * plateColor is null.
     */
    private int auditStatus;
    private String auditExplain;

    public Integer getPlateId() {
        return plateId;
    }

    public void setPlateId(Integer plateId) {
        this.plateId = plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getDrivingLicenseFrontUrl() {
        return drivingLicenseFrontUrl;
    }

    public String getDrivingLicenseBackUrl() {
        return drivingLicenseBackUrl;
    }

    public String getCarHeadUrl() {
        return carHeadUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditExplain() {
        return auditExplain;
    }
}
