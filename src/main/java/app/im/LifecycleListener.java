/*
 * Listener for three lifecycle steps: start, stop and finish.
 */
package app.im;

public interface LifecycleListener {
  void onStart();

  void onStop();

  void onFinish();
}
