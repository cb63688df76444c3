/*
 * Builds one log line: a level letter, the local date-time with zero-padded milliseconds, the
 * process id, and the thread name and id. The optional tag, the message and an optional arguments
 * block follow. It reuses a builder from StringBuilderPool, reset to length zero first. On
 * OutOfMemoryError it returns an empty string instead.
 */
package app.log;

import android.os.Process;
import android.text.TextUtils;
import android.text.format.Time;

/**
 * 在这里控制每行日志输出的前缀格式
 */
public class LogFormatter {
  public static final LogFormatter INSTANCE = new LogFormatter();

  public String format(int level, String threadName, long threadId, long ts, String tag, String message, String logArgs) {
    try {
      StringBuilder sb = StringBuilderPool.builderHolder.get();
      sb.setLength(0);

      // Levels are single bits (1, 2, 4, 8, 16, 32); any other value, combined ones included,
      // prints "-".
      switch (level) {
        case 1:
          sb.append("V");
          break;
        case 2:
          sb.append("D");
          break;
        case 4:
          sb.append("I");
          break;
        case 8:
          sb.append("W");
          break;
        case 16:
          sb.append("E");
          break;
        case 32:
          sb.append("A");
          break;
        default:
          sb.append("-");
          break;
      }
      sb.append('/');

      // Milliseconds are padded to three digits: a ts ending in 005 gives ms 5, printed as "005",
      // and one ending in 042 prints "042".
      long ms = ts % 1000L;
      Time time = new Time();
      // set takes epoch milliseconds and formats them in the device's default time zone.
      time.set(ts);
      sb.append(time.format("%Y-%m-%d %H:%M:%S"));
      sb.append('.');
      if (ms < 10L) {
        sb.append("00");
      } else if (ms < 100L) {
        sb.append('0');
      }
      sb.append(ms);

      sb.toString();

      sb.append(' ');
      sb.append("[").append(Process.myPid()).append("]");
      sb.append('[');
      // An unnamed thread prints N/A and leaves out the id.
      if (TextUtils.isEmpty(threadName)) {  // 线程名为空，也就是没给线程显示命名时
        sb.append("N/A");
      } else {
        sb.append(threadName).append(":").append(threadId);
      }
      if (TextUtils.isEmpty(tag)) {
        sb.append(']');
        sb.append(' ');
        sb.append(message);
        sb.append('\n');
      } else {
        sb.append(']');
        sb.append('[');
        sb.append(tag);
        sb.append(']');
        sb.append(' ');
        sb.append(message);
        sb.append('\n');
      }
      // The arguments go on their own lines after the message line.
      if (!TextUtils.isEmpty(logArgs)) {
        sb.append("****Log Arguments : \n");
        sb.append(logArgs);
        sb.append('\n');
      }
      return sb.toString();
    } catch (OutOfMemoryError error) {
      // 内存不足时返回空串
    }
    return "";
  }
}
