/*
 * Picture slot that pairs a server URL and a hint with an optional resource id and a local File.
 * hasPics decides from the URL alone: null or empty means no picture, even when a File or resource
 * id is set.
 */
package com.cloud.api.bean;

import java.io.File;

/**
 * 图片：服务端地址、说明文字、无图时的占位图，以及上传后保留的本地文件（只在本地使用，不参与 JSON）。
 */
public class PicInfo extends BaseBean {

    private String pictureUrl;
    private String hint;
    private int pictureResId;
    /**
     * transient keeps the File out of both Gson JSON and Java serialization, so it is null after a
     * trip through an Intent.
     */
    private transient File file;

    /**
     * There is no no-arg constructor, so Gson creates parsed instances without running any
     * constructor, and pictureResId then stays 0.
     */
    public PicInfo(String pictureUrl, String hint) {
        this.pictureUrl = pictureUrl;
        this.hint = hint;
    }

    public PicInfo(String pictureUrl, String hint, int pictureResId) {
        this(pictureUrl, hint);
        this.pictureResId = pictureResId;
    }

    /**
     * @return 是否已有图片地址
     */
    public boolean hasPics() {
        return pictureUrl != null && !pictureUrl.isEmpty();
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getHint() {
        return hint;
    }

    public int getPictureResId() {
        return pictureResId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
