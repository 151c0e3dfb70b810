/*
 * Carries the server's errorCode and uses its errorMsg as the exception message.
 * defaultTransformer throws it for any non-zero code, and getErrorMsg returns getMessage.
 */
package com.cloud.api.exception;

/**
 * 服务端返回的业务错误（errorCode 不为 0）。
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
