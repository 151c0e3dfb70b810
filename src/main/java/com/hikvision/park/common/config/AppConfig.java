/*
 * Builds the app's download and cache directory paths from the application's private files
 * directory; every path ends with a slash, so callers can append a file name directly.
 */
package com.hikvision.park.common.config;

import com.hikvision.park.common.GlobalApplication;

/**
 * 应用文件目录（均在应用私有目录下，以 / 结尾）
 */
public class AppConfig {

    /**
     * This runs when the class loads, so GlobalApplication must already have an instance the first
     * time AppConfig is used.
     */
    private static final String ROOT_DIR = GlobalApplication.getInstance().getFilesDir().getAbsolutePath() + "/";

    /**
     * 开屏广告文件目录：AdDownloadService 缓存到这里，启动页从这里读取
     */
    public static final String SCREEN_AD_DIR = ROOT_DIR + "screen_ad/";

    public static final String AD_VIDEO_CACHE_PATH = ROOT_DIR + "screen_ad_video/";

    /**
     * 广告中的安装包下载目录
     */
    public static final String AD_APK_DIR = ROOT_DIR + "ad_apk/";

    /**
     * 应用升级安装包下载目录
     */
    public static final String APK_DOWNLOAD_DIR = ROOT_DIR + "apk/";

    public static final String CRASH_LOG_PATH = ROOT_DIR + "crash/";
}
