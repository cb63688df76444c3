/*
 * Unchecked exception whose toString yields a JSON object holding only the message, without the
 * class name or cause; the message timeout gives {"exceptionMessage":"timeout"}.
 */
package com.kwai.middleware.pelteto.common;

import com.google.gson.JsonObject;

import androidx.annotation.Keep;

@Keep
public class ShareException extends RuntimeException {

  public static final long serialVersionUID = -1793205752402924809L;

  public ShareException() {
  }

  public ShareException(String message) {
    super(message);
  }

  public ShareException(String message, Throwable throwable) {
    super(message, throwable);
  }

  @Override
  public String toString() {
    JsonObject object = new JsonObject();
    object.addProperty("exceptionMessage", getMessage());
    return object.toString();
  }
}
