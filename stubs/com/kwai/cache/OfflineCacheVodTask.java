// Stand-in for the vendor media cache's offline (prefetch) task (AwesomeCache, native, not served
// by any registry). It fetches the first bytes of a source (all of it when no size is given) on a
// thread of its own: a source fetched whole goes into the cache file the stand-in player reads, a
// head only into "<cache file>.head". The listener hears once, with what was fetched.
package com.kwai.cache;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OfflineCacheVodTask {
    /** Told once when the task stops. */
    public interface Listener {
        void onTaskStopped(AcCallBackInfo info);
    }

    private final Context context;
    private final String url;
    private final String key;
    private final long bytes;
    private final Listener listener;
    private volatile boolean cancelled;

    public OfflineCacheVodTask(Context context, String url, String key, long bytes, Listener listener) {
        this.context = context;
        this.url = url;
        this.key = key;
        this.bytes = bytes;
        this.listener = listener;
    }

    public void start() {
        Thread thread = new Thread(this::run, "AwesomeCache-offline");
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        AcCallBackInfo info = new AcCallBackInfo();
        info.currentUri = url;
        long start = SystemClock.elapsedRealtime();
        File target = AwesomeCache.cachedFile(context, key);
        File head = new File(target.getPath() + ".head");
        int code = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (bytes > 0) {
                connection.setRequestProperty("Range", "bytes=0-" + (bytes - 1));
            }
            code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new java.io.IOException("HTTP " + code);
            }
            info.totalBytes = totalLength(connection, code);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(head)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    info.downloadBytes += n;
                }
            }
            if (cancelled) {
                head.delete();
                info.stopReason = AcCallBackInfo.STOP_REASON_CANCELLED;
            } else {
                if (info.totalBytes > 0 && info.downloadBytes >= info.totalBytes) {
                    head.renameTo(target);
                }
                info.stopReason = AcCallBackInfo.STOP_REASON_FINISHED;
            }
        } catch (Exception e) {
            head.delete();
            info.stopReason = cancelled ? AcCallBackInfo.STOP_REASON_CANCELLED
                    : AcCallBackInfo.STOP_REASON_FAILED;
        }
        info.transferConsumeMs = (int) (SystemClock.elapsedRealtime() - start);
        info.cdnStatJson = "{\"url\":\"" + url + "\",\"http_code\":" + code + "}";
        listener.onTaskStopped(info);
    }

    /** The whole source's length: from Content-Range on a partial answer, else Content-Length. */
    private static long totalLength(HttpURLConnection connection, int code) {
        String range = connection.getHeaderField("Content-Range");
        if (code == 206 && range != null && range.contains("/")) {
            try {
                return Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return connection.getContentLengthLong();
    }
}
