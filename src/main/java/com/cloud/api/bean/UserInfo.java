/*
 * Gson-filled profile that AccountStore saves as JSON and rebuilds on each read, with its nested
 * PlateInfo. Every non-string field is boxed, so any field the server omits reads null. Setters
 * change only the copy in hand; the stored profile changes only when this object is passed to
 * AccountStore.saveUserInfo.
 */
package com.cloud.api.bean;

public class UserInfo extends BaseBean {
    private Long userId;
    private String phone;
    private String nickName;
    private String avatarUrl;
    /**
     * birthday, tags and roleTypes are kept as raw strings with no parsing here and have no
     * setters.
     */
    private String birthday;
    private String tags;
    private String roleTypes;
    /**
     * Serialized inline in the user's JSON, so saving the user also saves this plate; getUserInfo
     * rebuilds it as a new object.
     */
    private PlateInfo plateInfo;
    private String password;
    private Integer passwordType;
    private Integer userType;
    private Integer hasSetPassword;

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTags() {
        return tags;
    }

    public String getRoleTypes() {
        return roleTypes;
    }

    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    public void setPlateInfo(PlateInfo plateInfo) {
        this.plateInfo = plateInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordType(Integer passwordType) {
        this.passwordType = passwordType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setHasSetPassword(Integer hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }
}
