/*
 * Manages a directory of cache files named by HashUtils.md5Hex of a key plus a ".cach" suffix,
 * located under CacheUtils.getTemplateFontsPath(). A lazily created singleton holds a config of 10
 * MiB and 100 files. hasCache updates a hit file's modification time. trimCacheDir deletes files
 * with the oldest modification time first, so entries checked recently count as recently used and
 * survive trimming longer.
 */
package app.cache.file;

import android.os.Environment;
import android.os.StatFs;

import app.media.cache.CacheUtils;
import app.prefs2.HashUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileCacheManager implements CacheStore{


    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance
     * from any thread.
     */
    public static volatile FileCacheManager instance;

    public CacheConfig config;

    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    public FileCacheManager() {
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.name = "FontFileCache";
        // 10*1024*1024 = 10,485,760 bytes, the size budget checked by trimCacheDir.
        builder.maxSize = 10*1024*1024;
        builder.maxCount = 100;
        config = new CacheConfig(builder) ;
    }

    public String getFilePath(String key) {
      return CacheUtils.getTemplateFontsPath()+File.separator+getCacheFileName(key);
    }

    /**
     * Returns whether the cache file exists and, if so, refreshes its modification time.
     */
    public boolean hasCache(String key) {
        File file = new File(getFilePath(key));
        if (file.exists()) {
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return true;
        }

        return false;
    }

    public void trimCacheDir(File targetCacheDir) {
        if (targetCacheDir == null) {
            return;
        }


        File[] files = targetCacheDir.listFiles();
        if (files == null) {
            return;
        }

        // Only names containing ".cach" add to the total, so other files in the directory never
        // trigger a size-based trim.
        int sumFileSize = 0;
        for (File file : files) {
            String fileName = file.getName();
            if (!fileName.contains(".cach")) {
                continue;
            }

            sumFileSize += file.length();
        }
        // Free space is only checked when the cache itself is within its size limit
        boolean needTrim = sumFileSize > config.maxSize;
        if (!needTrim) {
            // Free space is available blocks times block size on external storage. For example,
            // 2000 blocks of 4096 bytes gives 8,192,000, which is below 10,485,760 and forces a
            // trim.
            StatFs mStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            needTrim = (int) ((double) mStatFs.getAvailableBlocksLong() * (double) mStatFs.getBlockSizeLong()) < 10*1024*1024;
        }
        if (needTrim) {
            // Deletes about 40% of the listing plus one, truncated. For 10 files, 10*0.4+1 = 5.
            // The count includes files without the suffix, which the loop skips, so fewer may
            // actually be removed.
            int pointSize = (int) (files.length * 0.4 + 1);
            // The comparator sorts in ascending modification time, so the oldest files come first.
            Arrays.sort(files, new LastModifiedComparator());
            for (int i = 0; i < pointSize && i < files.length; i++) {
                File file = files[i];
                if (file.getName().contains(".cach")) {
                    file.delete();
                }
            }
        }

        // A second pass caps the count. With 130 listed files and maxCount 100, it deletes the
        // suffixed files among the 30 oldest.
        if (files.length > config.getMaxCount()) {
            Arrays.sort(files, new LastModifiedComparator());
            for (int i = 0; i < files.length - config.getMaxCount(); i++) {
                File file = files[i];
                if (file.getName().contains(".cach")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The ".cach" suffix is the marker trimCacheDir filters on, so files named any other way are
     * never trimmed.
     */
    public String getCacheFileName(String key) {
        return HashUtils.md5Hex(key) + ".cach";
    }


    /**
     * A raw Comparator that casts to File and orders by ascending lastModified. Long.compare
     * avoids the overflow a subtraction could cause.
     */
    public class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            File p1 = (File) o1;
            File p2 = (File) o2;

            return Long.compare(p1.lastModified(), p2.lastModified());
        }
    }

}
