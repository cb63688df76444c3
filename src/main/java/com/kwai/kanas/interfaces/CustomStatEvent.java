/*
 * Wraps one custom stat event as a key, a value and common params, built through a Builder whose
 * build rejects a missing or empty key.
 */
package com.kwai.kanas.interfaces;

/** A custom stat event: a key and its value, with the common params of the SDK that logs it. */
public final class CustomStatEvent {
  private final String key;
  private final String value;
  private final CommonParams commonParams;

  private CustomStatEvent(Builder b) {
    this.key = b.key;
    this.value = b.value;
    this.commonParams = b.commonParams;
  }

  public String key() {
    return key;
  }

  public String value() {
    return value;
  }

  public CommonParams commonParams() {
    return commonParams;
  }

  public static Builder builder() {
    // Starts with default CommonParams (both names null, both flags false), so an event built
    // without calling commonParams still carries a params object.
    return new Builder().commonParams(CommonParams.builder().build());
  }

  public static final class Builder {
    private String key;
    private String value;
    private CommonParams commonParams;

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    /** The key is required. */
    public CustomStatEvent build() {
      // An empty key is refused just like null; the value is not checked and may stay null.
      if (key == null || key.isEmpty()) {
        throw new IllegalArgumentException("key is required");
      }
      return new CustomStatEvent(this);
    }
  }
}
