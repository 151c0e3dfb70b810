package com.hikvision.park.common.base;

/**
 * 可以处理返回键的页面
 */
public interface BackPressHandler {

    /**
     * @return true 已处理返回键
     */
    boolean handleBackPressed();
}
