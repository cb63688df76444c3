/*
 * Exception event holding a numeric type, a message and common params. builder() starts at type 2
 * with default common params. build() checks that the message is not empty once the value is
 * built.
 */
package com.kwai.kanas.interfaces;

import app.util3.AppUtils;

import android.util.Log;

public abstract class ExceptionEvent {

  public abstract int type();

  public abstract String message();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_ExceptionEvent.Builder()
        .commonParams(CommonParams.builder().build())
        .type(2);
  }

  public abstract static class Builder {

    public abstract Builder type(int type);

    public abstract Builder message(String message);

    public abstract Builder commonParams(CommonParams commonParams);

    /**
     * Uses the stack trace text from Log.getStackTraceString as the message and sets the type back
     * to 2, replacing any earlier type() call.
     */
    public Builder throwable(Throwable throwable) {
      message(Log.getStackTraceString(throwable));
      return type(2);
    }

    public ExceptionEvent build() {
      final ExceptionEvent result = buildEvent();
      AppUtils.requireNotEmpty(result.message(), "");
      return result;
    }

    public abstract ExceptionEvent buildEvent();
  }
}
