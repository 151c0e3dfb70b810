/*
 * Gson-filled plate. plateNo and plateColor can be changed after parsing; plateId and the other
 * fields cannot.
 */
package com.cloud.api.bean;

public class PlateInfo extends BaseBean {
    private Integer plateId;
    private String plateNo;
    private Integer plateColor;
    /**
     * needConfirm is primitive and reads false when absent; balanceDeductionState is boxed and
     * reads null.
     */
    private boolean needConfirm;
    private Integer balanceDeductionState;

    public Integer getPlateId() {
        return plateId;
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

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public Integer getBalanceDeductionState() {
        return balanceDeductionState;
    }
}
