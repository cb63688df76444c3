/*
 * Precondition checks that throw on null, empty or false input, plus a helper that runs work on
 * the Android main thread through a shared main-looper handler.
 */
package app.util3;

import com.google.gson.JsonObject;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Random;

public class AppUtils {

  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  static {
    new Random(System.currentTimeMillis());
  }

  public static <T> T requireNonNull(final T obj, final String msg) {
    if (obj == null) {
      throw new NullPointerException(msg);
    }

    return obj;
  }

  /**
   * Null, an empty CharSequence, Collection, Map or JsonObject all throw NullPointerException;
   * objects of any other type pass unchecked.
   */
  public static <T> T requireNotEmpty(final T obj, final String msg) {
    if (obj == null || (obj instanceof CharSequence && TextUtils.isEmpty(((CharSequence)obj)))
        || (obj instanceof Collection && ((Collection)obj).isEmpty()) || (obj instanceof Map && ((Map)obj).isEmpty())
        || (obj instanceof JsonObject && ((JsonObject)obj).entrySet().isEmpty())) {
      throw new NullPointerException(msg);
    }

    return obj;
  }

  /**
   * Stops at the first empty element, throwing with an empty message.
   */
  public static void requireAllNotEmpty(Object... objs) {
    for (Object o : objs) {
      requireNotEmpty(o, "");
    }
  }

  public static void checkArgument(boolean expression, String errorMessageTemplate) {
    if (!expression) {
      throw new IllegalArgumentException(errorMessageTemplate);
    }
  }

  public static void checkArguments(boolean... expressions) {
    for (boolean expression : expressions) {
      checkArgument(expression, "");
    }
  }

  /**
   * On the main thread the task runs inline before this returns; from any other thread it is
   * posted and runs later.
   */
  public static void runOnUiThread(final Runnable task) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      task.run();
    } else {
      MAIN_HANDLER.post(task);
    }
  }

  /**
   * Returns null when both are null.
   */
  public static <T> T firstNonNull(T first, T second) {
    return first != null ? first : second;
  }

}
