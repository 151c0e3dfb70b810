/*
 * Read-only Gson bean with five strings and three Integer counters; any field the server omits
 * stays null.
 */
package com.cloud.api.bean;

public class CFNewsInfo extends BaseBean {
    private String title;
    private String content;
    private String createTime;
    /**
     * The counters are Integer, so a missing counter is null, and auto-unboxing it throws
     * NullPointerException.
     */
    private Integer showNums;
    private Integer likesNum;
    private Integer viewNum;
    private String imageUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getShowNums() {
        return showNums;
    }

    public Integer getLikesNum() {
        return likesNum;
    }

    public Integer getViewNum() {
        return viewNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
