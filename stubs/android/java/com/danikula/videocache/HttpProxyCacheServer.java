// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served by a
// registry). It has no local proxy server: getProxyUrl answers the cached copy's file:// URL when the
// file is in the cache directory, otherwise it starts caching the file in the background and answers
// the original URL. The cache keeps at most maxCacheFilesCount files and maxCacheSize bytes, oldest
// dropped first.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.MD5Utils;

import java.io.File;
import java.util.Arrays;

public class HttpProxyCacheServer {

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDirectory, MD5Utils.getMD5(url));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        new Thread(() -> cache(url, file)).start();
        return url;
    }

    private synchronized void cache(String url, File file) {
        try {
            cacheDirectory.mkdirs();
            FileUtils.download(url, file);
        } catch (Exception e) {
            return;
        }
        File[] files = cacheDirectory.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i >= maxCacheFilesCount || size > maxCacheSize) {
                files[i].delete();
            }
        }
    }

    public static class Builder {

        private File cacheDirectory;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File directory) {
            cacheDirectory = directory;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
