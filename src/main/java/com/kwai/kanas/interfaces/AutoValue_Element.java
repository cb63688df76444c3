/*
 * Holds the four properties of an element event, which Kanas turns into a show event's element
 * package and details. Values are fixed once built; the Builder collects them through chained
 * setters, and toBuilder starts a new Builder from an existing element, so a copy can be altered
 * without touching the original. Action and common params must be set before buildElement, while
 * params and details may stay null.
 */
package com.kwai.kanas.interfaces;

/**
 * The value class behind Element.builder(): immutable properties, equals and hashCode over all of
 * them, and a Builder that requires an action and common params.
 */
final class AutoValue_Element extends Element {

  private final String action;
  private final String params;
  /**
   * May be null; Kanas replaces a null details with an empty string when it builds the show event.
   */
  private final String details;
  private final CommonParams commonParams;

  private AutoValue_Element(String action, String params, String details, CommonParams commonParams) {
    this.action = action;
    this.params = params;
    this.details = details;
    this.commonParams = commonParams;
  }

  @Override
  public String action() {
    return action;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public String details() {
    return details;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    return "Element{"
        + "action=" + action
        + ", params=" + params
        + ", details=" + details
        + ", commonParams=" + commonParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Element, not just this class, and compares through its accessors, so equal
    // values from another Element subclass count as equal.
    if (!(o instanceof Element)) {
      return false;
    }
    Element that = (Element) o;
    return java.util.Objects.equals(action, that.action())
        && java.util.Objects.equals(params, that.params())
        && java.util.Objects.equals(details, that.details())
        && java.util.Objects.equals(commonParams, that.commonParams());
  }

  @Override
  public int hashCode() {
    // Hashes the same four values that equals compares, so equal elements share a hash code.
    return java.util.Objects.hash(action, params, details, commonParams);
  }

  @Override
  public Element.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Element.Builder {

    private String action;
    private String params;
    private String details;
    private CommonParams commonParams;

    Builder() {
    }

    /**
     * Copies every property, so a builder from toBuilder already passes the required checks unless
     * a setter sets one to null.
     */
    private Builder(Element source) {
      this.action = source.action();
      this.params = source.params();
      this.details = source.details();
      this.commonParams = source.commonParams();
    }

    @Override
    public Element.Builder action(String action) {
      this.action = action;
      return this;
    }

    @Override
    public Element.Builder params(String params) {
      this.params = params;
      return this;
    }

    @Override
    public Element.Builder details(String details) {
      this.details = details;
      return this;
    }

    @Override
    public Element.Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    /**
     * Reads the common params set so far, null until commonParams has been called.
     */
    @Override
    public CommonParams getCommonParams() {
      return commonParams;
    }


    /** Throws IllegalStateException when a required property (action, commonParams) is unset. */
    @Override
    public Element buildElement() {
      // Collects the name of each unset required property, so one exception lists all of them,
      // e.g. " action commonParams" when neither was set.
      String missing = "";
      if (this.action == null) {
        missing += " action";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Element(this.action, this.params, this.details, this.commonParams);
    }
  }
}
