package com.hikvision.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Activity 工具
 */
public class ActivityUtils {

    /**
     * 将 fragment 添加到 activity 中 id 为 frameId 的容器；容器中已有 fragment（页面重建时恢复的）时不再添加
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragmentManager.findFragmentById(frameId) == null) {
            fragmentManager.beginTransaction().add(frameId, fragment).commit();
        }
    }
}
