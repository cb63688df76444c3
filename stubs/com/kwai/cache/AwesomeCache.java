// Stand-in for the vendor media cache (AwesomeCache, native, not served by any registry). It keeps
// the stand-in player's fetched sources as plain files, one per cache key, in one folder (set by
// AwesomeCacheInitConfig.init, else the first player's context cache dir), and answers from them.
package com.kwai.cache;

import android.content.Context;

import java.io.File;

public final class AwesomeCache {
    private static volatile File cacheDir;
    private static volatile boolean enabled = true;
    private static final long BYTES_LIMIT = 512L * 1024 * 1024;

    private AwesomeCache() {
    }

    static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /** The cache folder; the first caller's context chooses it when init never ran. */
    public static File cacheDir(Context context) {
        File dir = cacheDir;
        if (dir == null) {
            synchronized (AwesomeCache.class) {
                if (cacheDir == null) {
                    cacheDir = new File(context.getCacheDir(), "ACache");
                }
                dir = cacheDir;
            }
        }
        dir.mkdirs();
        return dir;
    }

    /** The file a fully cached source is kept in. */
    public static File cachedFile(Context context, String key) {
        return new File(cacheDir(context), key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public static void globalEnableCache(boolean enable) {
        enabled = enable;
    }

    public static boolean isCacheEnabled() {
        return enabled;
    }

    public static void enableCacheV2(boolean enable) {
    }

    public static boolean isFullyCached(String key) {
        File dir = cacheDir;
        return dir != null && key != null
                && new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_")).isFile();
    }

    /**
     * A task that copies the fully cached source of key to exportPath; url and the third argument
     * (the vendor's extra options) name the source but are not needed to find it here.
     */
    public static CacheTask newExportCachedFileTask(String url, String key, String options, String exportPath) {
        File dir = cacheDir;
        File source = dir == null || key == null ? null
                : new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
        return new CacheTask(source, new File(exportPath));
    }

    public static long getCachedBytes() {
        File dir = cacheDir;
        long total = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    public static long getCacheBytesLimit() {
        return BYTES_LIMIT;
    }

    /** Deletes every cached source. */
    public static void clearCacheDir() {
        File dir = cacheDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
