/*
 * Holds the single result value that CallableTask stores from its callable.
 */
package app.camera.support;

public class ObjectHolder {
  public Object value;
}
