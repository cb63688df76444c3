/*
 * Wraps one custom event as a type string, a byte payload and common params, built through a
 * Builder whose build rejects a missing or empty type.
 */
package com.kwai.kanas.interfaces;

/** A custom event: a type and its encoded payload, with the common params of the SDK that logs it. */
public final class CustomProtoEvent {
  private final String type;
  /**
   * The array is stored exactly as passed to the builder, and payload() returns that same array,
   * so later changes to it show through the event.
   */
  private final byte[] payload;
  private final CommonParams commonParams;

  private CustomProtoEvent(Builder b) {
    this.type = b.type;
    this.payload = b.payload;
    this.commonParams = b.commonParams;
  }

  public String type() {
    return type;
  }

  public byte[] payload() {
    return payload;
  }

  public CommonParams commonParams() {
    return commonParams;
  }

  public static Builder builder() {
    // Starts with default CommonParams (both names null, both flags false), so an event built
    // without calling commonParams still carries params.
    return new Builder().commonParams(CommonParams.builder().build());
  }

  public static final class Builder {
    private String type;
    private byte[] payload;
    private CommonParams commonParams;

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder payload(byte[] payload) {
      this.payload = payload;
      return this;
    }

    public Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    /** The type is required. */
    public CustomProtoEvent build() {
      // An empty type is refused just like null; the payload is not checked and may stay null.
      if (type == null || type.isEmpty()) {
        throw new IllegalArgumentException("type is required");
      }
      return new CustomProtoEvent(this);
    }
  }
}
