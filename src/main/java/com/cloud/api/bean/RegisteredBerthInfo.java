/*
 * Gson-filled, read-only bean with six boxed fields. Each is null when the server omits it, so
 * unboxing needs a null check. recordId and parkId are Long, while the other four are Integer.
 */
package com.cloud.api.bean;

public class RegisteredBerthInfo extends BaseBean {
    private Integer registerStatus;
    private String uniqueId;
    private Long parkId;
    private Long recordId;
    private Integer isAffordable;
    private Integer presetAmount;

    public Integer getRegisterStatus() {
        return registerStatus;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getParkId() {
        return parkId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public Integer getIsAffordable() {
        return isAffordable;
    }

    public Integer getPresetAmount() {
        return presetAmount;
    }
}
