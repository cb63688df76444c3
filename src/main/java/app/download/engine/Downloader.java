/*
 * Downloads files over HTTP for DownloadTask objects. enqueue wraps each task in a Job, which runs
 * on a two-thread pool whose waiting queue is ordered by task priority. download streams the body
 * into a .tmp file beside the target, checks it against the task's MD5 and renames it into place.
 * The Job then reports success or the DownloadTaskException to the task's listener on the pool
 * thread. The single shared instance owns the HTTP client and the pool.
 */
package app.download.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.download.task.DownloadTask;
import app.runtime.AppRuntimeHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs file downloads two at a time, higher priority first. Each file is written next to its target
 * and moved there once complete and its MD5 matches the task's checksum; the task's listener hears
 * the outcome on the download thread.
 */
public final class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Only jobs that arrive while both threads are busy wait in the priority queue; the first two
     * start at once, whatever their priority.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static Downloader getInstance() {
        return INSTANCE;
    }

    private Downloader() {
        // Lets idle threads end after the 30-second keep-alive, so the pool holds no threads
        // between bursts of work.
        executor.allowCoreThreadTimeOut(true);
    }

    public void enqueue(DownloadTask<?> task) {
        // This must stay execute: submit would wrap the Job in a FutureTask, which is not
        // Comparable and would fail in the PriorityBlockingQueue.
        executor.execute(new Job(task));
    }

    /** Fetches the task's file; returns normally only when the file is in place and verified. */
    void download(DownloadTask<?> task) throws a.d.d.DownloadTaskException {
        if (task.networkType == DownloadTask.NetworkType.WIFI && !onWifi()) {
            throw new a.d.d.DownloadTaskException("wifi required");
        }
        File target = task.getFile();
        // The temp file sits in the target's own directory, so the final rename does not cross
        // file systems.
        File temp = new File(task.dir, task.fileName + ".tmp");
        Request request = new Request.Builder().url(task.url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new a.d.d.DownloadTaskException("http " + response.code());
            }
            File dir = new File(task.dir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new a.d.d.DownloadTaskException("cannot create " + dir);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // A failed transfer leaves no partial .tmp file behind.
            temp.delete();
            throw new a.d.d.DownloadTaskException(String.valueOf(e.getMessage()), e);
        }
        // A null or empty checksum skips the check. md5 returns lowercase hex and the comparison
        // ignores case, so an uppercase checksum also matches.
        if (task.checksum != null && !task.checksum.isEmpty()
                && !task.checksum.equalsIgnoreCase(md5(temp))) {
            temp.delete();
            throw new a.d.d.DownloadTaskException("checksum mismatch");
        }
        // Removes an older copy first so the rename can take its place.
        target.delete();
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new a.d.d.DownloadTaskException("cannot move to " + target);
        }
    }

    private static boolean onWifi() {
        Context context = AppRuntimeHolder.Holder.INSTANCE.getContext();
        // Without a context or a connectivity service the answer is false, so a Wi-Fi-only task
        // fails.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static String md5(File file) throws a.d.d.DownloadTaskException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, giving 32 characters for the 16-byte
                // MD5 digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new a.d.d.DownloadTaskException("checksum failed", e);
        }
    }

    /** A queued download, ordered by its task's priority. */
    private final class Job implements Runnable, Comparable<Job> {
        final DownloadTask<?> task;

        Job(DownloadTask<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                download(task);
            } catch (a.d.d.DownloadTaskException error) {
                // The return keeps onCompleted from following onFailed, so each job calls at most
                // one of them.
                if (task.listener != null) task.listener.onFailed(error);
                return;
            }
            if (task.listener != null) task.listener.onCompleted();
        }

        @Override
        public int compareTo(Job other) {
            // Delegates to DownloadTask.compareTo, which subtracts the ordinals in reverse order.
            // A HIGH task (2) against a MEDIUM one (1) gives 1 - 2 = -1, so the HIGH task leaves
            // the queue first.
            return task.compareTo(other.task);
        }
    }
}
