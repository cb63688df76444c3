// Stand-in for the vendor media cache's task (AwesomeCache, native, not served by any registry):
// a job on a cached source, here exporting a fully cached source to a file. run() works on a
// background thread and reports to the listener there.
package com.kwai.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheTask {
    /** Told how the task ended: the file is complete, the task was cancelled, or it failed. */
    public interface CacheTaskListener {
        void onSuccessful();

        void onCancelled();

        void onFailed(int errorCode);
    }

    /** The source is not (fully) in the cache. */
    public static final int ERROR_NOT_CACHED = 1;
    /** Reading the cache or writing the target failed. */
    public static final int ERROR_IO = 2;

    private final File source;
    private final File target;
    private volatile boolean cancelled;

    CacheTask(File source, File target) {
        this.source = source;
        this.target = target;
    }

    /** Copies the cached source to the target file off the calling thread. */
    public void run(final CacheTaskListener listener) {
        Thread worker = new Thread(() -> {
            if (source == null || !source.isFile()) {
                listener.onFailed(ERROR_NOT_CACHED);
                return;
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                target.delete();
                listener.onFailed(ERROR_IO);
                return;
            }
            if (cancelled) {
                target.delete();
                listener.onCancelled();
            } else {
                listener.onSuccessful();
            }
        }, "AwesomeCache-export");
        worker.start();
    }

    /** Stops a running export; the listener is told onCancelled and the partial file goes. */
    public void cancel() {
        cancelled = true;
    }
}
