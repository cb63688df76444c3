/*
 * Holds the properties of a page that Kanas makes current through setCurrentPage. Built pages are
 * immutable; the Builder takes chained setters, can report the identity set so far and produce a
 * fresh random one, and buildPage checks the required properties. params, details and
 * createDuration are the only ones allowed to stay null. toBuilder preloads a Builder from an
 * existing page, identity included, so a rebuilt page keeps the same identity unless it is
 * overwritten.
 */
package com.kwai.kanas.interfaces;

/**
 * The value class behind Page.builder(): immutable properties, equals and hashCode over all of
 * them, and a Builder that requires a name, an identity (a new random one when left empty), the action type, status, page type and common params.
 */
final class AutoValue_Page extends Page {

  private final String name;
  /**
   * Takes part in equals and hashCode, so two pages alike in every other property but with
   * different identities are unequal.
   */
  private final String identity;
  /**
   * Boxed yet required: buildPage rejects a null actionType, so a built page never returns null
   * here; the same holds for status.
   */
  private final Integer actionType;
  private final String params;
  private final String details;
  /**
   * May be null, since buildPage does not check it.
   */
  private final Long createDuration;
  private final Integer status;
  /**
   * Primitive in the page but Integer in the Builder, where null marks a page type never set; 0
   * counts as set.
   */
  private final int pageType;
  private final CommonParams commonParams;

  private AutoValue_Page(String name, String identity, Integer actionType, String params, String details, Long createDuration, Integer status, int pageType, CommonParams commonParams) {
    this.name = name;
    this.identity = identity;
    this.actionType = actionType;
    this.params = params;
    this.details = details;
    this.createDuration = createDuration;
    this.status = status;
    this.pageType = pageType;
    this.commonParams = commonParams;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String identity() {
    return identity;
  }

  @Override
  public Integer actionType() {
    return actionType;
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
  public Long createDuration() {
    return createDuration;
  }

  @Override
  public Integer status() {
    return status;
  }

  @Override
  public int pageType() {
    return pageType;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    return "Page{"
        + "name=" + name
        + ", identity=" + identity
        + ", actionType=" + actionType
        + ", params=" + params
        + ", details=" + details
        + ", createDuration=" + createDuration
        + ", status=" + status
        + ", pageType=" + pageType
        + ", commonParams=" + commonParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Page)) {
      return false;
    }
    Page that = (Page) o;
    // Compares against any Page through its accessors; pageType is boxed for Objects.equals and
    // compared by value.
    return java.util.Objects.equals(name, that.name())
        && java.util.Objects.equals(identity, that.identity())
        && java.util.Objects.equals(actionType, that.actionType())
        && java.util.Objects.equals(params, that.params())
        && java.util.Objects.equals(details, that.details())
        && java.util.Objects.equals(createDuration, that.createDuration())
        && java.util.Objects.equals(status, that.status())
        && java.util.Objects.equals(pageType, that.pageType())
        && java.util.Objects.equals(commonParams, that.commonParams());
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(name, identity, actionType, params, details, createDuration, status, pageType, commonParams);
  }

  @Override
  public Page.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Page.Builder {

    private String name;
    private String identity;
    private Integer actionType;
    private String params;
    private String details;
    private Long createDuration;
    private Integer status;
    private Integer pageType;
    private CommonParams commonParams;

    Builder() {
    }

    /**
     * Copies all nine properties, identity included, so a builder from toBuilder passes every
     * required check until a setter sets one to null.
     */
    private Builder(Page source) {
      this.name = source.name();
      this.identity = source.identity();
      this.actionType = source.actionType();
      this.params = source.params();
      this.details = source.details();
      this.createDuration = source.createDuration();
      this.status = source.status();
      this.pageType = source.pageType();
      this.commonParams = source.commonParams();
    }

    @Override
    public Page.Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public Page.Builder identity(String identity) {
      this.identity = identity;
      return this;
    }

    @Override
    public Page.Builder actionType(Integer actionType) {
      this.actionType = actionType;
      return this;
    }

    @Override
    public Page.Builder params(String params) {
      this.params = params;
      return this;
    }

    @Override
    public Page.Builder details(String details) {
      this.details = details;
      return this;
    }

    @Override
    public Page.Builder createDuration(Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }

    @Override
    public Page.Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public Page.Builder pageType(int pageType) {
      this.pageType = pageType;
      return this;
    }

    @Override
    public Page.Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    /**
     * Returns the identity set so far, null if none has been given.
     */
    @Override
    public String getIdentity() {
      return identity;
    }

    @Override
    public String defaultIdentity() {
      return java.util.UUID.randomUUID().toString();
    }


    /** Throws IllegalStateException when a required property (name, identity, actionType, status, pageType, commonParams) is unset. */
    @Override
    public Page buildPage() {
      // Appends each unset required property's name in declaration order, so the message lists all
      // of them, e.g. " identity status" when only those two are missing.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.identity == null) {
        missing += " identity";
      }
      if (this.actionType == null) {
        missing += " actionType";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer pageType unboxes without failing here because the null case already threw
      // above.
      return new AutoValue_Page(this.name, this.identity, this.actionType, this.params, this.details, this.createDuration, this.status, this.pageType, this.commonParams);
    }
  }
}
