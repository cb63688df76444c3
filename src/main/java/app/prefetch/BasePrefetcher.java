package app.prefetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.prefetch.listener.PrefetchEventHandler;
import app.prefetch.source.DataSource;
import app.prefetch.source.MultiRateSource;
import app.prefetch.source.ProgressiveSource;

import com.kwai.cache.AcCallBackInfo;
import com.kwai.cache.OfflineCacheVodTask;
import com.kwai.hodor.Hodor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Prefetches the heads of sources in the background. Added sources wait in a queue ordered by
 * priority weight, then by the order they came in (at most config.queueLimit wait); at most
 * config.concurrentLimit run at once. A single file is fetched through the media cache's offline
 * task, a multi-rate source's representation through the download scheduler. A failed fetch is
 * tried again up to config.maxRetryCount times. Nothing runs before setup or while paused.
 */
public class BasePrefetcher {
    /** Takes a list of sources to prefetch. */
    public interface Delegate {
        boolean addDataSources(List<DataSource> dataSources);
    }

    /** Told what the prefetcher does, one line at a time. */
    public interface Callback {
        void log(String message);
    }

    /** Task states: waiting, running, fetched, cancelled, failed. */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_RUNNING = 4;

    /** Guards the queue, the config and the state flags; the worker waits on taskCondition. */
    public final ReentrantLock stateLock = new ReentrantLock();
    public final Condition taskCondition = stateLock.newCondition();
    /** Guards callback. */
    public final ReentrantLock lock = new ReentrantLock();
    public Callback callback;
    public PrefetchConfig config = new PrefetchConfig();
    public volatile Context context;
    public PrefetchListener prefetchListener;
    public Delegate delegate;
    public final Dispatcher dispatcher = new Dispatcher();

    private final List<PrefetchTask> queue = new ArrayList<>();
    private final List<PrefetchTask> running = new ArrayList<>();
    private boolean available;
    private boolean paused;
    private int nextId = 1;
    private int nextIndex;
    private Thread worker;

    /** Hands results to the listener on the main thread. */
    public class Dispatcher {
        public final BasePrefetcher outer = BasePrefetcher.this;
        private final Handler main = new Handler(Looper.getMainLooper());

        /** results: source id to status. */
        public void dispatch(SparseArray<Integer> results) {
            main.post(new SparseArrayTask(this, results));
        }
    }

    /** Takes the config and starts the worker; false without a context or config. */
    public boolean setup(PrefetchConfig config, Context context) {
        if (config == null || context == null) {
            PrefetchLog.error("KSPrefetcher", "setup failed: config and context are required");
            return false;
        }
        stateLock.lock();
        try {
            this.config = config;
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            available = true;
            if (worker == null) {
                worker = new Thread(this::runTasks, "KSPrefetcher");
                worker.setDaemon(true);
                worker.start();
            }
            taskCondition.signalAll();
        } finally {
            stateLock.unlock();
        }
        log(String.format("setup: concurrentLimit %d, queueLimit %d", config.concurrentLimit, config.queueLimit));
        return true;
    }

    public boolean isAvailable() {
        stateLock.lock();
        try {
            return available;
        } finally {
            stateLock.unlock();
        }
    }

    /** While paused, running tasks go on but no waiting task starts. */
    public void setPaused(boolean paused) {
        stateLock.lock();
        try {
            this.paused = paused;
            taskCondition.signalAll();
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Queues a task for each source not already waiting or running, as long as the queue has room.
     * False when the prefetcher is not set up.
     */
    public boolean addDataSources(List<DataSource> dataSources) {
        stateLock.lock();
        try {
            if (!available) {
                PrefetchLog.error("KSPrefetcher", "addDataSources failed, please call init make KSPrefetcher avaiable");
                return false;
            }
            for (DataSource source : dataSources) {
                if (queue.size() >= config.queueLimit) {
                    PrefetchLog.warn("KSPrefetcher", String.format("queue full (%d), %s dropped", config.queueLimit, source.getKey()));
                    break;
                }
                source.id = nextId++;
                PrefetchTask task = new PrefetchTask(source, source.priority, config, prefetchListener);
                if (!resolve(task) || queue.contains(task) || running.contains(task)) {
                    continue;
                }
                task.index = nextIndex++;
                task.setStatus(STATUS_WAITING);
                queue.add(task);
            }
            Collections.sort(queue);
            taskCondition.signalAll();
        } finally {
            stateLock.unlock();
        }
        return true;
    }

    /** Wakes the worker so waiting tasks start when there is room for them. */
    public void refreshIfNeeded() {
        stateLock.lock();
        try {
            if (available && !paused && !queue.isEmpty()) {
                taskCondition.signalAll();
            }
        } finally {
            stateLock.unlock();
        }
    }

    /** Drops every waiting task; running ones are cancelled too when cancelRunning is set. */
    public void removeAllTasks(boolean cancelRunning) {
        List<PrefetchTask> cancelled = new ArrayList<>();
        stateLock.lock();
        try {
            queue.clear();
            if (cancelRunning) {
                cancelled.addAll(running);
                running.clear();
                taskCondition.signalAll();
            }
        } finally {
            stateLock.unlock();
        }
        for (PrefetchTask task : cancelled) {
            task.cancel();
        }
        log(String.format("removeAllTasks: %d running cancelled", cancelled.size()));
    }

    /** Sets the url and cache key the task fetches; false when the source names none. */
    private boolean resolve(PrefetchTask task) {
        DataSource source = task.getSource();
        String url = null;
        String key = null;
        if (source instanceof ProgressiveSource) {
            url = ((ProgressiveSource) source).url;
        } else if (source instanceof MultiRateSource) {
            JSONObject representation = ((MultiRateSource) source).firstRepresentation();
            if (representation != null) {
                url = representation.optString("url", null);
                key = representation.optString("key", null);
                task.setBitrate(representation.optLong("avgBitrate"));
            }
        }
        if (url == null || url.isEmpty()) {
            PrefetchLog.warn("KSPrefetcher", String.format("%s has no url, skipped", source.getKey()));
            return false;
        }
        if (key == null || key.isEmpty()) {
            PrefetchConfig.ConfigSource keys = config.source;
            key = keys != null ? keys.key(url) : url;
        }
        task.setUrl(url);
        task.setKey(key);
        return true;
    }

    private void runTasks() {
        while (true) {
            PrefetchTask task;
            stateLock.lock();
            try {
                while (!available || paused || queue.isEmpty() || running.size() >= config.concurrentLimit) {
                    taskCondition.awaitUninterruptibly();
                }
                task = queue.remove(0);
                running.add(task);
                task.setStatus(STATUS_RUNNING);
            } finally {
                stateLock.unlock();
            }
            start(task);
        }
    }

    private void start(final PrefetchTask task) {
        long bytes = task.getPrefetchType() == 1 && task.getSource() instanceof ProgressiveSource
                ? ((ProgressiveSource) task.getSource()).dataSize : task.getDataSize();
        OfflineCacheVodTask.Listener listener = info -> finish(task, info);
        log(String.format("start %s: %d bytes of %s", task.key, bytes, task.url));
        if (task.getSource() instanceof MultiRateSource) {
            task.setHodorTask(Hodor.instance().submitPreloadTask(context, task.url, task.key, bytes, listener));
        } else {
            OfflineCacheVodTask offlineTask = new OfflineCacheVodTask(context, task.url, task.key, bytes, listener);
            task.setOfflineTask(offlineTask);
            offlineTask.start();
        }
    }

    private void finish(PrefetchTask task, AcCallBackInfo info) {
        boolean retry = false;
        stateLock.lock();
        try {
            if (!running.remove(task)) {
                return; // removed and cancelled meanwhile
            }
            task.offlineTask = null;
            task.hodorTask = null;
            task.callbackInfo = info;
            task.setStatus(info.stopReason);
            if (info.stopReason == AcCallBackInfo.STOP_REASON_FAILED && task.attempts < config.maxRetryCount) {
                task.attempts++;
                task.setStatus(STATUS_WAITING);
                queue.add(task);
                Collections.sort(queue);
                retry = true;
            }
            taskCondition.signalAll();
        } finally {
            stateLock.unlock();
        }
        log(String.format("%s stopped (%d), %d/%d bytes%s", task.key, info.stopReason,
                info.downloadBytes, info.totalBytes, retry ? ", retried" : ""));
        if (retry) {
            return;
        }
        SparseArray<Integer> results = new SparseArray<>();
        results.put(task.getSource().id, info.stopReason);
        dispatcher.dispatch(results);
        PrefetchListener listener = prefetchListener;
        if (listener instanceof PrefetchEventHandler) {
            ((PrefetchEventHandler) listener).onTaskCompleted("KSPrefetcher", task.getSource().id, task.url,
                    info.stopReason, task.index, task.getPrefetchType(), CacheStats.fromCallback(info, 0));
        }
    }

    private void log(String message) {
        Callback cb;
        lock.lock();
        try {
            cb = callback;
        } finally {
            lock.unlock();
        }
        if (cb != null) {
            cb.log(message);
        }
        PrefetchLog.debug("KSPrefetcher", message);
    }
}
