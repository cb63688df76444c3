package app.camera.support;

import java.util.concurrent.Callable;

/**
 * Adapts a Runnable to a Callable that always returns null, for example to feed CallableTask.
 */
public final class RunnableCallable implements Callable {
  public final Runnable runnable;

  public RunnableCallable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public Object call() throws Exception {
    runnable.run();
    return null;
  }
}
