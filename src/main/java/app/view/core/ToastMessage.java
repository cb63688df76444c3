/*
 * The serializable item type for overlay messages, built from text and a color.
 */
package app.view.core;

import java.io.Serializable;

public class ToastMessage implements Serializable {

  public ToastMessage(String message, int color) {
  }
}
