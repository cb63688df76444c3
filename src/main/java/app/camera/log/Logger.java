/*
 * Static logging entry point that forwards to a delegate when one is set, and otherwise writes
 * info and error messages through android.util.Log. Debug messages are dropped when there is no
 * delegate.
 */
package app.camera.log;

import app.core.v2.log.LogBridge;

import android.util.Log;

public class Logger {
  /**
   * Shared by every caller and null until setCallback is called.
   */
  public static LogCallback delegate;

  /**
   * The callback must be a LogBridge.Adapter, because each logging method casts the delegate to
   * that type.
   */
  public static void setCallback(LogCallback callback) {
    delegate = callback;
  }

  public static void debug(String tag, String message) {
    // Reading the field once into a local means a concurrent setCallback(null) between the check
    // and the call cannot cause a null dereference.
    LogCallback logCallback = delegate;
    if (logCallback != null) {
      ((LogBridge.Adapter) logCallback).debug(tag, message);
    }
  }

  /**
   * With no delegate set, the message goes to android.util.Log at info level instead.
   */
  public static void info(String tag, String message) {
    LogCallback logCallback = delegate;
    if (logCallback != null) {
      ((LogBridge.Adapter) logCallback).info(tag, message);
    } else {
      Log.i(tag, message);
    }
  }

  public static void error(String tag, String message, Throwable throwable) {
    LogCallback logCallback = delegate;
    if (logCallback != null) {
      ((LogBridge.Adapter) logCallback).error(tag, message, throwable);
    } else {
      Log.e(tag, message, throwable);
    }
  }
}
