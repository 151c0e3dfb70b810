/*
 * Read-only bean with eight fields, filled by Gson. The five int fields (type, duration, width,
 * height, targetType) read 0 when missing, and the three strings read null. A 0 therefore cannot
 * be told apart from a value that was never sent.
 */
package com.cloud.api.bean;

public class CFAdInfo extends BaseBean {
    private String advertId;
    private int type;
    private String url;
    private int duration;
    private int width;
    private int height;
    private int targetType;
    private String target;

    public String getAdvertId() {
        return advertId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }
}
