/*
 * Gson fills these fields directly, since they have no setters. A response without errorCode
 * parses as 0 and counts as success. setData lets the converter replace null data.
 */
package com.cloud.api.response;

/**
 * 接口返回的统一外层结构: {"errorCode": 0, "errorMsg": "", "data": ...}，errorCode 为 0 表示成功。
 */
public class ApiResult<T> {

    private int errorCode;
    private String errorMsg;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
