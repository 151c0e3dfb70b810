/*
 * Wraps the IOException from a failed call; its message is the cause's toString().
 */
package com.cloud.api.exception;

/**
 * 网络错误：请求因 I/O 失败（无法连接、超时等）没有得到服务端的回应。
 */
public class NetworkException extends RuntimeException {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
