/*
 * Holds a page tag as three immutable values and builds it through a mutable Builder. A caller
 * fills the Builder through its setters, then buildPageTag checks that all three values are set
 * and copies them into a new AutoValue_PageTag. toBuilder goes the other way: it seeds a fresh
 * Builder from an existing tag, so a changed copy can be built without touching the original.
 * Equality and hashing read the other side's values through the PageTag accessors, so any PageTag
 * with the same three values counts as equal.
 */
package com.kwai.kanas.interfaces;

/**
 * The value class behind PageTag.builder(): immutable properties, equals and hashCode over all of
 * them, and a Builder that ties a page name and identity to one activity instance.
 */
final class AutoValue_PageTag extends PageTag {

  private final Integer activityHash;
  private final String pageName;
  private final String pageIdentity;

  private AutoValue_PageTag(Integer activityHash, String pageName, String pageIdentity) {
    this.activityHash = activityHash;
    this.pageName = pageName;
    this.pageIdentity = pageIdentity;
  }

  @Override
  public Integer activityHash() {
    return activityHash;
  }

  @Override
  public String pageName() {
    return pageName;
  }

  @Override
  public String pageIdentity() {
    return pageIdentity;
  }

  @Override
  public String toString() {
    return "PageTag{"
        + "activityHash=" + activityHash
        + ", pageName=" + pageName
        + ", pageIdentity=" + pageIdentity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Tests against PageTag rather than this class, so a tag compares equal to another PageTag
    // implementation whose accessors return the same values.
    if (!(o instanceof PageTag)) {
      return false;
    }
    PageTag that = (PageTag) o;
    return java.util.Objects.equals(activityHash, that.activityHash())
        && java.util.Objects.equals(pageName, that.pageName())
        && java.util.Objects.equals(pageIdentity, that.pageIdentity());
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal tags always give equal hashes.
    return java.util.Objects.hash(activityHash, pageName, pageIdentity);
  }

  @Override
  public PageTag.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PageTag.Builder {

    private Integer activityHash;
    private String pageName;
    private String pageIdentity;

    Builder() {
    }

    private Builder(PageTag source) {
      this.activityHash = source.activityHash();
      this.pageName = source.pageName();
      this.pageIdentity = source.pageIdentity();
    }

    @Override
    public PageTag.Builder setActivityHash(Integer activityHash) {
      this.activityHash = activityHash;
      return this;
    }

    @Override
    public PageTag.Builder pageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    @Override
    public PageTag.Builder pageIdentity(String pageIdentity) {
      this.pageIdentity = pageIdentity;
      return this;
    }

    /**
     * Gives the hash as decimal text, so 12345 becomes "12345". While the hash is unset it returns
     * null rather than the four-letter string "null" that String.valueOf would give.
     */
    @Override
    public String getActivityHash() {
      return activityHash == null ? null : String.valueOf(activityHash);
    }

    @Override
    public String getPageIdentity() {
      return pageIdentity;
    }


    /** Throws IllegalStateException when a required property (activityHash, pageName, pageIdentity) is unset. */
    @Override
    public PageTag buildPageTag() {
      // Collects the name of every unset property, each with a leading space, so one exception
      // lists all of them; with only pageName unset the message reads "Missing required
      // properties: pageName".
      String missing = "";
      if (this.activityHash == null) {
        missing += " activityHash";
      }
      if (this.pageName == null) {
        missing += " pageName";
      }
      if (this.pageIdentity == null) {
        missing += " pageIdentity";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PageTag(this.activityHash, this.pageName, this.pageIdentity);
    }
  }
}
