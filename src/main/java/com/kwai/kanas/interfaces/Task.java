/*
 * Task event with a session id, action, params, details, type, status, operation type and
 * direction, and common params. builder() presets type 1, status 0, operation type 1, operation
 * direction 0 and default common params. build() checks only the action once the concrete builder
 * has run.
 */
package com.kwai.kanas.interfaces;

import app.util3.AppUtils;

import android.os.Bundle;

/**
 * A "task" event: an action string with optional params and details strings, its type, status
 * and operation, plus the common params.
 */
public abstract class Task {

  public abstract String sessionId();

  public abstract String action();

  public abstract String params();

  public abstract String details();

  public abstract int type();

  public abstract int status();

  public abstract int operationType();

  public abstract int operationDirection();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_Task.Builder()
        .type(1)
        .status(0)
        .operationType(1)
        .operationDirection(0)
        .commonParams(CommonParams.builder().build());
  }

  public abstract static class Builder {

    public abstract Builder type(int type);

    public abstract CommonParams getCommonParams();

    public abstract Builder action(String action);

    public abstract Builder status(int status);

    public abstract Builder operationType(int operationType);

    public abstract Builder operationDirection(int operationDirection);

    public abstract Builder params(String params);

    /**
     * Works like params(String) once BundleConverter has turned the bundle into a string.
     */
    public Builder params(Bundle bundle) {
      return params(BundleConverter.convert(bundle));
    }

    public abstract Builder details(String details);

    /**
     * Copies the current CommonParams with the realtime flag changed and sets the copy back, so
     * commonParams must already be set, as builder() does. A later commonParams() call replaces
     * the flag.
     */
    public Builder realtime(boolean realtime) {
      return commonParams(getCommonParams().toBuilder().realtime(realtime).build());
    }

    public abstract Builder commonParams(CommonParams commonParams);

    public abstract Builder sessionId(String sessionId);

    public Task build() {
      final Task result = buildTask();
      // Only the action is checked. sessionId, params and details have no preset in builder() and
      // no check here, so they may stay unset.
      AppUtils.requireAllNotEmpty(result.action());
      return result;
    }

    public abstract Task buildTask();
  }
}
