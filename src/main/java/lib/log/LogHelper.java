/*
 * Gates messages by a global numeric level and forwards them to a replaceable static Logger, which
 * defaults to DefaultLogger. info and debug add the current thread id as a prefix before passing
 * through log.
 */
package lib.log;

import app.util6.CommonUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LogHelper {
  /**
   * This is public and static, so any caller can swap the sink for the whole process.
   */
  public static Logger logger = new DefaultLogger();
  /**
   * Messages pass when their level is at least this value. With the default of 2, info passes and
   * debug is dropped.
   */
  public static int level = 2;

  public static final HashMap<Integer, Long> startTimes = new HashMap<>();
  public static final HashMap<Integer, String> names = new HashMap<>();
  public static final Integer INVALID_ID = -1;
  public static AtomicInteger idGenerator = new AtomicInteger(1);

  /**
   * Errors count as level 4, so raising level above 4 silences them.
   */
  public static void error(String message, Throwable t) {
    if (4 >= level) {
      logger.logError(message, t);
    }
  }

  public static void error(Throwable t) {
    if (4 >= level) {
      logger.logError("", t);
    }
  }

  /**
   * For example, log(1, ...) is dropped while level is 2.
   */
  public static void log(int logLevel, String message) {
    if (logLevel >= level) {
      logger.logMessage(message);
    }
  }

  /**
   * The result looks like "[Thread:12] text", logged at level 2.
   */
  public static void info(String message) {
    log(2, CommonUtils.createBuilder("[Thread:").append(Thread.currentThread().getId()).append("] ").append(message).toString());
  }

  /**
   * This uses the same prefix, but at level 1, so it shows only after level is lowered to 1 or
   * below.
   */
  public static void debug(String message) {
    log(1, CommonUtils.createBuilder("[Thread:").append(Thread.currentThread().getId()).append("] ").append(message).toString());
  }
}
