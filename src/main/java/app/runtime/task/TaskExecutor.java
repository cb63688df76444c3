package app.runtime.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work off the main thread: a shared io pool for short tasks (preference writes,
 * config loads, log files), and named pools for the callers that keep their own.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    /** Holds the shared io pool, made on first use. */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        public final ThreadPoolExecutor ioExecutor =
                newThreadPool("task-io", Math.max(4, Runtime.getRuntime().availableProcessors() * 2));

        private Holder() {
        }
    }

    public static void execute(Runnable task) {
        Holder.INSTANCE.ioExecutor.execute(task);
    }

    /** The same as execute, under the name some callers use. */
    public static void run(Runnable task) {
        execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return Holder.INSTANCE.ioExecutor.submit(task);
    }

    public static ExecutorService createExecutor(String name, int maxThreads) {
        return newThreadPool(name, maxThreads);
    }

    /**
     * A pool of at most size threads named name-N; idle threads end after a minute, and tasks
     * wait in order while all threads are busy.
     */
    public static ThreadPoolExecutor newThreadPool(final String name, int size) {
        final AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
