/*
 * Routes log lines to two sinks. Every call first goes to print, which colors the text and queues
 * it on the shared EventHub overlay when one is attached. Then, depending on the bridge config's
 * debug level, the same text may also go to Logcat or to a stack trace. A null config or a level
 * of 0 or less means the overlay is the only output.
 */
package app.util5;

import app.util6.CommonUtils;
import app.view.core.EventHub;
import app.view.core.ToastMessage;
import app.view.core.ToastOverlay;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.kwai.yoda.YodaBridge;

public class YodaLog {

  /**
   * These ARGB values are parsed once at class load and passed both to the span and to the
   * ToastMessage.
   */
  public static final int COLOR_INFO = Color.parseColor("#0070BB");
  public static final int COLOR_GRAY = Color.parseColor("#BBBBBB");
  public static final int COLOR_ERROR = Color.parseColor("#FF0006");
  public static final int COLOR_WARN = Color.parseColor("#BBBB23");
  public static final int COLOR_SUCCESS = Color.parseColor("#48BB31");


  /**
   * Only the overlay path applies here; no Logcat call is made for info at any debug level.
   */
  public static void info(String tag, String message) {
    print(COLOR_INFO, tag, CommonUtils.nullToEmpty(message));
    if (YodaBridge.get().getConfig() == null || YodaBridge.get().getConfig().getDebugLevel() <= 0) {
      return;
    }
    YodaBridge.get().getConfig().getDebugLevel();
  }

  /**
   * Logcat output needs a debug level from 1 to 5. For example, level 4 logs here, while level 6
   * only reaches the overlay.
   */
  public static void error(String tag, String message) {
    print(COLOR_ERROR, tag, CommonUtils.nullToEmpty(message));
    if (YodaBridge.get().getConfig() == null || YodaBridge.get().getConfig().getDebugLevel() <= 0 || YodaBridge.get().getConfig().getDebugLevel() > 5) {
      return;
    }
    if (YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
      Log.e(tag, CommonUtils.nullToEmpty(message));
    }
  }

  /**
   * The Logcat range here is narrower than for error: levels 1 to 3 log with Log.i, and at level 4
   * only the overlay shows the text.
   */
  public static void debug(String tag, String message) {
    print(COLOR_SUCCESS, tag, CommonUtils.nullToEmpty(message));
    if (YodaBridge.get().getConfig() == null || YodaBridge.get().getConfig().getDebugLevel() <= 0 || YodaBridge.get().getConfig().getDebugLevel() > 3) {
      return;
    }
    if (YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 3) {
      Log.i(tag, CommonUtils.nullToEmpty(message));
    }
  }

  /**
   * A null exception message becomes an empty string for the overlay. The stack trace is printed
   * only at levels 1 to 5.
   */
  public static void logException(String tag, Throwable t) {
    print(COLOR_ERROR, tag, CommonUtils.nullToEmpty(t.getMessage()));
    if (YodaBridge.get().getConfig() == null || YodaBridge.get().getConfig().getDebugLevel() <= 0 || YodaBridge.get().getConfig().getDebugLevel() > 5) {
      return;
    }
    if (YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
      t.printStackTrace();
    }
  }

  /**
   * Builds the text "tag : message" and colors all of it. Only the plain text and the color are
   * handed to the overlay.
   */
  public static void print(int color, String logContext, String message) {
    String content = CommonUtils.nullToEmpty(logContext + " : " + message);
    Spannable spannable = new SpannableString(content);
    // 变色
    spannable.setSpan(new ForegroundColorSpan(color), 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    // The overlay is read from the process-wide EventHub singleton; until something assigns it,
    // messages are dropped after formatting.
    ToastOverlay overlay = EventHub.InstanceHolder.instance.overlay;
    if (overlay == null) {
      return;
    }
    // 有窗体就显示
    overlay.addMessage(new ToastMessage(content, color));
  }
}
