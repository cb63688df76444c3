/*
 * Immutable element event with an action, optional params and details strings, and common params.
 * builder() starts with default common params and realtime off. build() has the concrete builder
 * produce the value, then runs the emptiness check on its action.
 */
package com.kwai.kanas.interfaces;

import app.util3.AppUtils;

import android.os.Bundle;

/**
 * An "element" event: an action string with optional params and details strings, plus the
 * common params.
 */
public abstract class Element {

  public abstract String action();

  public abstract String params();

  public abstract String details();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_Element.Builder()
        .commonParams(CommonParams.builder().build())
        .realtime(false);
  }

  public abstract static class Builder {

    public abstract CommonParams getCommonParams();

    public abstract Builder action(String action);

    public abstract Builder params(String params);

    /**
     * Turns the bundle into a string with BundleConverter and stores it through the String setter,
     * so both overloads fill the same field.
     */
    public Builder params(Bundle bundle) {
      return params(BundleConverter.convert(bundle));
    }

    public abstract Builder details(String details);

    /**
     * Copies the current CommonParams with only the realtime flag changed. It depends on
     * commonParams already being set, which builder() does.
     */
    public Builder realtime(boolean realtime) {
      return commonParams(getCommonParams().toBuilder().realtime(realtime).build());
    }

    public abstract Builder commonParams(CommonParams commonParams);

    public Element build() {
      final Element element = buildElement();
      AppUtils.requireNotEmpty(element.action(), "");
      return element;
    }

    public abstract Element buildElement();
  }
}
