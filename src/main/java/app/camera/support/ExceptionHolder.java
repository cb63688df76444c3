/*
 * Holds the one Exception that CallableTask stores when its callable throws.
 */
package app.camera.support;

public class ExceptionHolder {
  public Exception error;
}
