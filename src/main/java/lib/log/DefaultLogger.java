/*
 * A Logger whose methods ignore every message and error.
 */
package lib.log;

public class DefaultLogger implements Logger {

  public String tag = "vendor";

  @Override
  public void logMessage(String message) {

  }


  @Override
  public void logError(String message, Throwable t) {

  }
}
