/*
 * Checked exception holding only a message, unlike the unchecked CameraSdkException family.
 */
package app.camera.capture.error;

public class CaptureException extends Exception {
  public CaptureException(String message) {
    super(message);
  }
}
