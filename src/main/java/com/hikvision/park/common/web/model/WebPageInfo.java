/*
 * Serializable holder of web page options passed between screens. A page is named either directly
 * by url or by pageType together with id. Defaults are host restriction on, toolbar shown and text
 * zoom at 100 percent.
 */
package com.hikvision.park.common.web.model;

import java.io.Serializable;

/**
 * 网页信息（页面参数 web_info）：地址，或由页面类型得到地址
 */
public class WebPageInfo implements Serializable {

    private String url;

    private String title;

    private boolean shareEnabled;

    /**
     * 是否只允许白名单域名
     */
    private boolean restrictHosts = true;

    /**
     * There is no setter, so objects built in code keep the default of true.
     */
    private boolean showToolbar = true;

    /**
     * 页面类型，无地址时用它取地址
     */
    private int pageType;

    /**
     * 页面类型对应的数据 id（Long）
     */
    private Object id;

    /**
     * 文字缩放百分比
     */
    private int textZoom = 100;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public boolean isRestrictHosts() {
        return restrictHosts;
    }

    public void setRestrictHosts(boolean restrictHosts) {
        this.restrictHosts = restrictHosts;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public Object getId() {
        return id;
    }

    /**
     * There is no setter, so objects built in code return 100.
     */
    public int getTextZoom() {
        return textZoom;
    }
}
