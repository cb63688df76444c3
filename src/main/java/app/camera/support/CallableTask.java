/*
 * Runs a Callable, stores its result in an ObjectHolder or its exception in an ExceptionHolder,
 * then counts down a latch so a waiting thread can read whichever holder was filled.
 */
package app.camera.support;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class CallableTask implements Runnable {
  public final Callable callable;
  public final ExceptionHolder errorHolder;
  public final CountDownLatch latch;
  public final ObjectHolder holder;

  public CallableTask(ObjectHolder holder, Callable callable,
      ExceptionHolder errorHolder, CountDownLatch latch) {
    this.holder = holder;
    this.callable = callable;
    this.errorHolder = errorHolder;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      holder.value = callable.call();
    } catch (Exception e) {
      errorHolder.error = e;
    }
    // The count-down comes after the catch, so it also happens when the callable throws an
    // Exception.
    latch.countDown();
  }
}
