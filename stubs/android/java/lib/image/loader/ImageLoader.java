// Stand-in for the vendor's media cache library lib.image.loader (not served by a registry). It has
// no local proxy server: getProxyUrl answers the cached copy's file:// URL when the file is in the
// cache directory, otherwise it starts caching the file in the background and answers the original
// URL. The cache keeps at most maxCacheFilesCount files and maxCacheSize bytes, oldest dropped first.
package lib.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class ImageLoader {

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private ImageLoader(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDirectory, md5(url));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        new Thread(() -> cache(url, file)).start();
        return url;
    }

    private synchronized void cache(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream()) {
            cacheDirectory.mkdirs();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            part.delete();
            return;
        }
        File[] files = cacheDirectory.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i >= maxCacheFilesCount || size > maxCacheSize) {
                files[i].delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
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

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
