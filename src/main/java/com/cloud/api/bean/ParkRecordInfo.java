/*
 * Gson-filled, read-only parking record. It is Serializable through BaseBean, so it can go into an
 * Intent or Bundle. Most numbers are boxed and are null when the server omits them, so callers
 * must check them before unboxing. parkState and isFinished are int and supportPayment is boolean,
 * so these read 0 and false instead.
 */
package com.cloud.api.bean;

import java.io.Serializable;

public class ParkRecordInfo extends BaseBean {
    /**
     * Integer here, while RegisteredBerthInfo and InvoiceOrder declare recordId as Long.
     * Integer.equals(Long) is false even when the numbers are equal.
     */
    private Integer recordId;
    private String uniqueId;
    private String arrearsId;
    private Long parkId;
    private String parkingName;
    private String berthNo;
    private Integer plateId;
    private String plateNo;
    private Integer plateColor;
    private String parkStartTime;
    private String parkPeriodTime;
    private Integer parkTime;
    /**
     * Primitive, unlike most neighbouring fields, so a missing value cannot be told apart from an
     * explicit 0.
     */
    private int parkState;
    private int isFinished;
    private Integer busiType;
    private Integer shouldPayTotal;
    private Integer shouldPayLeft;
    private Integer preCharge;
    private Integer discount;
    private Integer couponState;
    /**
     * CouponInfo implements Serializable itself because a static nested class does not inherit
     * from BaseBean. Without it, Java serialization of a record that carries a coupon would throw
     * NotSerializableException.
     */
    private CouponInfo couponInfo;
    private boolean supportPayment;
    private String feeErrorText;
    private Integer hasLock;

    public Integer getRecordId() {
        return recordId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getPlateId() {
        return plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public int getParkState() {
        return parkState;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getPreCharge() {
        return preCharge;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public boolean isSupportPayment() {
        return supportPayment;
    }

    public String getFeeErrorText() {
        return feeErrorText;
    }

    public Integer getHasLock() {
        return hasLock;
    }

    /**
     * 停车记录上使用的优惠券
     */
    public static class CouponInfo implements Serializable {

        private String couponCode;

        public String getCouponCode() {
            return couponCode;
        }
    }
}
