/*
 * Static wrapper over the JPush SDK. init configures it, register copies the registration ID into
 * AccountStore, and the alias and tag calls bind the logged-in user or unbind them at logout.
 */
package com.hikvision.park.common.third.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.AccountStore;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：初始化、保存推送注册 ID（登录时上报）、用户别名和标签
 */
public class JPushHelper {

    /**
     * Every alias and tag call takes its own sequence number from this shared static counter.
     */
    private static int sequence;

    public static void init(Context context, boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(context);
    }

    /**
     * 保存推送注册 ID，登录请求带上它
     */
    public static void register(Context context) {
        AccountStore.getInstance(context).setPushId(JPushInterface.getRegistrationID(context));
    }

    /**
     * 用户 ID 作别名，逗号分隔的标签
     */
    public static void registerAlias(Context context, Long userId, String tags) {
        JPushInterface.setAlias(context, ++sequence, String.valueOf(userId));
        // Null or empty tags set an empty tag set. Otherwise the tags are split on commas and
        // duplicates collapse in the HashSet: for example, "a,b,a" gives {a, b}.
        JPushInterface.setTags(context, ++sequence, TextUtils.isEmpty(tags)
                ? new HashSet<>() : new HashSet<>(Arrays.asList(tags.split(","))));
    }

    /**
     * 退出登录后不再按别名和标签推送
     */
    public static void onLogout(Context context) {
        JPushInterface.deleteAlias(context, ++sequence);
        JPushInterface.cleanTags(context, ++sequence);
    }
}
