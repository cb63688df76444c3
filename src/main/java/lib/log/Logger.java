/*
 * The sink for LogHelper, taking plain messages and errors with a throwable.
 */
package lib.log;

public interface Logger {

  void logMessage(String message);

  void logError(String message, Throwable t);
}
