package com.hikvision.park.common.util;

import com.cloud.api.BaseApiClient;

/**
 * 按页面类型拼接服务端 H5 页面地址
 */
public class WebUrlUtils {

    /**
     * @param pageType 页面类型
     * @param id       页面数据 id，无则为 0
     */
    public static String buildUrl(int pageType, long id) {
        return BaseApiClient.getBaseUrl() + "h5/page.html?type=" + pageType + "&id=" + id;
    }
}
