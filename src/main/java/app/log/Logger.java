package app.log;

/**
 * logger抽象类
 */
public abstract class Logger {
  /** 默认输出全部级别 **/
  public volatile int level = 63;
  public volatile boolean enabled = true;
  public LogFormatter formatter = LogFormatter.INSTANCE;

  /**
   * level is a bit mask of LogFormatter's levels. The default 63 = 1|2|4|8|16|32 enables all six.
   */
  public Logger(int level, boolean enabled, LogFormatter formatter) {
    this.level = level;
    this.enabled = enabled;
    this.formatter = formatter;
  }

  /**
   * A null thread is logged with no name and id -1.
   */
  public void logWithThread(int level, Thread thread, long ts, String tag, String message, String logArgs) {
    writeEntry(level, (null != thread) ? thread.getName() : null,
        (null != thread) ? thread.getId() : -1,
        ts, tag, message, logArgs);
  }

  /**
   * 执行log输出
   *
   * @param level      level
   * @param threadName threadName
   * @param threadId   threadId
   * @param ts         ts
   * @param tag        打印tag
   * @param message    打印message
   * @param logArgs    其他打印参数
   */
  public void writeEntry(int level, String threadName, long threadId, long ts, String tag, String message, String logArgs) {
    if (!enabled) { // 用于关闭logger 输出流程
      return;
    }
    // An entry passes only when all of its level bits are in the mask. For example, mask 24 (W|E)
    // lets 8 through but drops 2.
    if ((level & this.level) != level) {
      return;
    }
    // An OutOfMemoryError from emit is printed here and not rethrown to the caller.
    try {
      emit(level, threadName, threadId, ts, tag, message, logArgs);
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }
  }

  /**
   * 输出具体log信息， 抽象方法
   *
   * @param level      level
   * @param threadName threadName
   * @param threadId   threadId
   * @param ts         ts
   * @param tag        tag
   * @param message    message
   * @param logArgs    其他参数
   */
  public abstract void emit(int level, String threadName, long threadId, long ts, String tag, String message, String logArgs);
}
