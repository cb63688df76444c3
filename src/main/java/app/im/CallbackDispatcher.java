/*
 * Static entry points taking a LifecycleListener for start, stop and finish.
 */
package app.im;

public final class CallbackDispatcher {
  public static void notifyStart(final LifecycleListener lifecycleListener) {
  }

  public static void notifyStop(final LifecycleListener listener) {
  }

  public static void notifyFinish(final LifecycleListener listener) {
  }

}
