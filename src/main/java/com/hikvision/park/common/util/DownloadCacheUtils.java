/*
 * Downloads each entry of a map from URL to file name into the screen ad directory. The files are
 * fetched one after another on a single new background thread, so the call returns at once.
 */
package com.hikvision.park.common.util;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.park.common.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告文件缓存：在后台线程下载到 AppConfig.SCREEN_AD_DIR，文件名为地址的 MD5
 */
public class DownloadCacheUtils {

    /**
     * @param files 地址 → 文件名（MD5）
     */
    public static void downloadFiles(HashMap<String, String> files) {
        new Thread(() -> {
            File dir = new File(AppConfig.SCREEN_AD_DIR);
            dir.mkdirs();
            for (Map.Entry<String, String> entry : files.entrySet()) {
                // 启动页不会读到下载了一半的文件
                try {
                    FileUtils.download(entry.getKey(), new File(dir, entry.getValue()));
                } catch (IOException e) {
                    PLog.e(e);
                }
            }
        }).start();
    }
}
