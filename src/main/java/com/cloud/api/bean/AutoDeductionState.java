/*
 * Read-only pair from Gson: deductionState is 0 when absent, and explain is null.
 */
package com.cloud.api.bean;

public class AutoDeductionState extends BaseBean {
    private int deductionState;
    private String explain;

    public int getDeductionState() {
        return deductionState;
    }

    public String getExplain() {
        return explain;
    }
}
