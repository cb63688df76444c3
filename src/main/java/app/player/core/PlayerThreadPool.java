/*
 * Shared executor for player release work, with every thread given the same fixed name.
 */
package app.player.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;

public class PlayerThreadPool {
  /**
   * The queue is unbounded, so once two threads are busy new tasks wait in the queue and the pool
   * does not grow past two threads.
   */
  public static final Executor releaseExecutor = new ThreadPoolExecutor(2,10,60, TimeUnit.SECONDS,
          new LinkedBlockingQueue<Runnable>(),  new ThreadFactory() {
    @Override
    public Thread newThread(@NonNull Runnable r) {
      return new Thread(r, "KwaiPlayerReleasePool");
    }
  });
}
