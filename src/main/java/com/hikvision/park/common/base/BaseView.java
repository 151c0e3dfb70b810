package com.hikvision.park.common.base;

/**
 * MVP 视图基类接口
 */
public interface BaseView {

    /**
     * 未登录时打开登录页面
     */
    void showLogin();
}
