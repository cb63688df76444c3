/*
 * Shared background executor: the static initializer builds one fixed pool of ten threads, and
 * submit() queues work on it and returns its Future. Its threads come from NamedThreadFactory,
 * which names each from a pool-numbered prefix plus a running thread number and runs the given
 * runnable at Android background priority, printing any exception it throws.
 */
package app.thread.pool;

import app.util6.CommonUtils;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

public class ThreadPool {
  public static final ExecutorService EXECUTOR;

  static {
    // A cached pool is built and dropped; only the fixed pool is kept.
    Executors.newCachedThreadPool(new NamedThreadFactory());
    EXECUTOR = Executors.newFixedThreadPool(10, new NamedThreadFactory());
  }

  public static Future<?> submit(Runnable task) {
    return EXECUTOR.submit(task);
  }

  public static class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so it numbers factories across the class: the cached pool's factory takes 1 and
     * EXECUTOR's factory takes 2.
     */
    public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    public final ThreadGroup threadGroup;
    public final String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory() {
      // Threads join the security manager's group when one is installed, otherwise the creating
      // thread's group.
      SecurityManager securityManager = System.getSecurityManager();
      this.threadGroup =
          securityManager != null
              ? securityManager.getThreadGroup()
              : Thread.currentThread().getThreadGroup();
      this.namePrefix = CommonUtils.createBuilder("samplepool:").append(POOL_NUMBER.getAndIncrement()).append("-threadnumber:").toString();
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
      Thread t =
          new Thread(
              this.threadGroup,
              () -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                try {
                  r.run();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              },
              this.namePrefix + this.threadNumber.getAndIncrement(),
              0L);
      // Daemon status and priority are inherited from the creating thread, so both are reset here
      // to non-daemon and normal.
      if (t.isDaemon()) {
        t.setDaemon(false);
      }

      if (t.getPriority() != Thread.NORM_PRIORITY) {
        t.setPriority(Thread.NORM_PRIORITY);
      }

      return t;
    }
  }
}
