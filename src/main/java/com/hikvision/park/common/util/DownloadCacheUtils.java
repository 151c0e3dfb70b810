package com.hikvision.park.common.util;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
                // 先下载到临时文件，完成后再移入，启动页不会读到下载了一半的文件
                try (InputStream in = new URL(entry.getKey()).openStream()) {
                    File part = File.createTempFile("screen_ad", null);
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(part.toPath(), new File(dir, entry.getValue()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    PLog.e(e);
                }
            }
        }).start();
    }
}
