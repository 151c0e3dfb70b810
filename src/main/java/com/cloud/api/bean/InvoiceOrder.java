/*
 * Gson-filled invoice line that combines server fields with two mutable flags, choose and enable.
 * Every server number is boxed and is null when absent, so it must be checked before unboxing. The
 * flags are ordinary, non-transient fields, so Gson reads and writes them like the rest.
 */
package com.cloud.api.bean;

public class InvoiceOrder extends BaseBean {
    private Long recordId;
    private String billNo;
    private Integer bizType;
    private String bizTypeText;
    private String merchantId;
    private String groupIdStr;
    private Integer invoiceAmount;
    private String purchaseTime;
    private String plateNo;
    private String parkingName;
    private String bargainMonth;
    private boolean choose;
    /**
     * The implicit no-arg constructor runs this initializer before Gson sets the fields, so enable
     * stays true unless the JSON carries it. choose starts as false.
     */
    private boolean enable = true;

    public Long getRecordId() {
        return recordId;
    }

    public String getBillNo() {
        return billNo;
    }

    public Integer getBizType() {
        return bizType;
    }

    public String getBizTypeText() {
        return bizTypeText;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getGroupIdStr() {
        return groupIdStr;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getBargainMonth() {
        return bargainMonth;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
