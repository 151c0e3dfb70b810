package com.hikvision.common.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除目录下的全部文件和子目录, 目录本身保留
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
