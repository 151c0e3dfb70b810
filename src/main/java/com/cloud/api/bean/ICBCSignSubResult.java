/*
 * Read-only Gson bean. recordId is a primitive long, so it reads 0 when absent, while the two
 * string ids read null.
 */
package com.cloud.api.bean;

public class ICBCSignSubResult extends BaseBean {
    private long recordId;
    private String taskId;
    private String verifyCodeId;

    public long getRecordId() {
        return recordId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVerifyCodeId() {
        return verifyCodeId;
    }
}
