package com.cloud.api.exception;

/**
 * 服务端返回的业务错误（errorCode 不为 0）。
 */
public class ApiException extends RuntimeException {

    private final int errorCode;
    private final String errorMsg;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
