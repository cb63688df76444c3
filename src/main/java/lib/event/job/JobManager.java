package lib.event.job;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lib.event.BaseRecord;
import lib.event.EventConfig;
import lib.event.callback.EventCallback;
import lib.event.callback.EventListener;

/** Collects recorded events and hands them to the callback in batches on a schedule. */
public class JobManager {
    private static JobManager instance;
    public EventConfig config;
    public EventListener listener;
    public EventCallback callback;
    public final Executor listenerDispatcher = Executors.newSingleThreadExecutor();
    public final Executor callbackDispatcher = Executors.newSingleThreadExecutor();
    public final JobScheduler scheduler = new JobScheduler();
    private final List<BaseRecord> pending = new ArrayList<>();

    public static synchronized JobManager getInstance(Context context) {
        if (instance == null) {
            instance = new JobManager();
        }
        return instance;
    }

    public static JobScheduler schedulerOf(JobScheduler scheduler) {
        return scheduler;
    }

    /** Records an event: the listener sees it at once, the callback with the next batch. */
    public void record(BaseRecord record) {
        if (config != null && !config.eventEnabled) {
            return;
        }
        synchronized (pending) {
            pending.add(record);
        }
        if (listener != null) {
            listenerDispatcher.execute(() -> listener.onEvent(record));
        }
    }

    /** Hands the pending events to the callback and clears them. */
    void flush() {
        final List<BaseRecord> batch;
        synchronized (pending) {
            if (pending.isEmpty() || callback == null) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        callbackDispatcher.execute(() -> callback.onUpload(batch));
    }

    /** Runs the flush job: once now, and repeatedly at the configured interval once scheduled. */
    public class JobScheduler {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        private ScheduledFuture<?> job;

        public synchronized void scheduleJob() {
            if (job == null) {
                long interval = config != null ? config.uploadIntervalMs : 60_000L;
                job = executor.scheduleWithFixedDelay(JobManager.this::flush, interval, interval, TimeUnit.MILLISECONDS);
            }
        }

        public void startJob() {
            executor.execute(JobManager.this::flush);
        }
    }
}
