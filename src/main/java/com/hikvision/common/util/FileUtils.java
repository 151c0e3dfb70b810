/*
 * File helpers: recursive emptying of a directory, stream-to-file copy, and a URL download that
 * copies into a temporary file before renaming it into place.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除目录下的全部文件和子目录, 目录本身保留
     */
    public static void deleteAllChildFiles(File dir) {
        // listFiles returns null for a non-directory or on an I/O error, so both end quietly, like
        // a null dir.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on non-empty directories;
                // failed deletes are ignored.
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }

    /**
     * 把 in 的内容写入 file（覆盖）
     */
    public static void copy(InputStream in, File file) throws IOException {
        // in is read to its end but not closed here; the caller owns it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * 下载到 target：先写入同目录的 .part 临时文件，完成后再改名，读者不会看到下载了一半的文件
     */
    public static void download(String url, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        try (InputStream in = new URL(url).openStream()) {
            copy(in, part);
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part + " to " + target);
            }
        } finally {
            // On failure this removes the half-written temp file; after a successful rename there
            // is nothing left to delete.
            part.delete();
        }
    }
}
