/*
 * Holds an exception event's type, message and common params, which Kanas copies into a stat
 * package's exception event. Built values never change; the Builder gathers properties by chained
 * setters and buildEvent checks that all three were given, while toBuilder starts a Builder
 * preloaded from an existing event.
 */
package com.kwai.kanas.interfaces;

/**
 * The value class behind ExceptionEvent.builder(): immutable properties, equals and hashCode over all of
 * them, and a Builder that requires a type, a message and common params.
 */
final class AutoValue_ExceptionEvent extends ExceptionEvent {

  /**
   * A primitive here, so a built event always has a type; the Builder keeps an Integer to tell an
   * unset type from 0.
   */
  private final int type;
  private final String message;
  private final CommonParams commonParams;

  private AutoValue_ExceptionEvent(int type, String message, CommonParams commonParams) {
    this.type = type;
    this.message = message;
    this.commonParams = commonParams;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    return "ExceptionEvent{"
        + "type=" + type
        + ", message=" + message
        + ", commonParams=" + commonParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ExceptionEvent)) {
      return false;
    }
    ExceptionEvent that = (ExceptionEvent) o;
    // The int type is boxed for Objects.equals, which then compares the numbers by value.
    return java.util.Objects.equals(type, that.type())
        && java.util.Objects.equals(message, that.message())
        && java.util.Objects.equals(commonParams, that.commonParams());
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(type, message, commonParams);
  }

  @Override
  public ExceptionEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends ExceptionEvent.Builder {

    /**
     * Null means type was never set; any int, including 0, counts as set.
     */
    private Integer type;
    private String message;
    private CommonParams commonParams;

    Builder() {
    }

    private Builder(ExceptionEvent source) {
      // Boxing the source's int makes type non-null, so a copied builder passes the type check.
      this.type = source.type();
      this.message = source.message();
      this.commonParams = source.commonParams();
    }

    @Override
    public ExceptionEvent.Builder type(int type) {
      this.type = type;
      return this;
    }

    @Override
    public ExceptionEvent.Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public ExceptionEvent.Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }


    /** Throws IllegalStateException when a required property (type, message, commonParams) is unset. */
    @Override
    public ExceptionEvent buildEvent() {
      // Gathers the name of each missing property so the exception names them all together, e.g. "
      // message commonParams" when only type was set.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.message == null) {
        missing += " message";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExceptionEvent(this.type, this.message, this.commonParams);
    }
  }
}
