// Stand-in for the vendor media cache's export task (AwesomeCache, native, not served by any
// registry): it copies a fully cached source, kept as a plain file by the AwesomeCache stand-in,
// to the target path and reports the outcome to its listener.
package com.kwai.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheTask {
    /** Error code given when the source is not cached or the copy fails. */
    public static final int ERROR_IO = -1;

    private final String cacheKey;
    private final String targetPath;
    private volatile boolean cancelled;

    public interface CacheTaskListener {
        void onSuccessful();

        void onFailed(int errorCode);

        void onCancelled();
    }

    CacheTask(String cacheKey, String targetPath) {
        this.cacheKey = cacheKey;
        this.targetPath = targetPath;
    }

    /** Copies on a background thread and calls the listener there once. */
    public void run(final CacheTaskListener listener) {
        new Thread(() -> {
            File dir = AwesomeCache.currentCacheDir();
            File source = dir == null ? null : new File(dir, cacheKey.replaceAll("[^A-Za-z0-9._-]", "_"));
            if (source == null || !source.isFile()) {
                listener.onFailed(ERROR_IO);
                return;
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(targetPath)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                new File(targetPath).delete();
                listener.onFailed(ERROR_IO);
                return;
            }
            if (cancelled) {
                new File(targetPath).delete();
                listener.onCancelled();
            } else {
                listener.onSuccessful();
            }
        }, "cache-export").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
