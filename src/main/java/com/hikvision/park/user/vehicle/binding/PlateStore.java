/*
 * Static shortcuts that read and write the default plate, the push alias and the push tags through
 * the UserInfoManager of the global application. Each call fetches the manager again, and this
 * class keeps no state of its own.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.util.UserInfoManager;

/**
 * 默认车牌及推送别名、标签，保存在当前登录用户的信息中
 */
public class PlateStore {

    private static UserInfoManager userInfoManager() {
        return UserInfoManager.getInstance(GlobalApplication.getInstance());
    }

    /**
     * @return 默认车牌，未绑定时为 null
     */
    public static PlateInfo getDefaultPlate() {
        return userInfoManager().getPlateInfo();
    }

    public static void saveDefaultPlate(PlateInfo plateInfo) {
        userInfoManager().setPlateInfo(plateInfo);
    }

    /**
     * @return 推送别名：用户ID
     */
    public static Long getPushAlias() {
        // The alias is the user id as UserInfoManager returns it.
        return userInfoManager().getUserId();
    }

    public static String getPushTags() {
        return userInfoManager().getTags();
    }
}
