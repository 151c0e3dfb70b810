/*
 * Update-check result filled by Gson. needUpdate defaults to false and isForce to 0 when absent.
 */
package com.cloud.api.bean;

public class AppUpdateInfo extends BaseBean {
    private boolean needUpdate;
    private int isForce;
    private String apkName;
    private String downloadUrl;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getApkName() {
        return apkName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * apkName and downloadUrl are the only mutable fields, so callers can replace them after
     * parsing.
     */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
