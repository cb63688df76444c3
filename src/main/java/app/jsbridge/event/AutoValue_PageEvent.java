/*
 * Carries one page event as an immutable value of nine fields. It compares, hashes and prints the
 * event by all nine. Its Builder holds the same values in public fields that can be read and
 * written directly, and setIdentity refuses a null identity.
 */
package app.jsbridge.event;

import java.util.Objects;

/**
 * Value class of a page event (the page the web content says is now shown): page name, identity,
 * params, content package, action, status, page type and the time the page took. The checks of
 * required properties live in BaseEvent.Builder.build().
 */
public final class AutoValue_PageEvent extends BaseEvent {
    public final CommonParams2 commonParams;
    public final String name;
    public final String identity;
    public final String params;
    public final String contentPackage;
    public final String action;
    public final String status;
    public final String pageType;
    public final long timeCost;

    AutoValue_PageEvent(CommonParams2 commonParams, String name, String identity, String params, String contentPackage,
            String action, String status, String pageType, long timeCost) {
        this.commonParams = commonParams;
        this.name = name;
        this.identity = identity;
        this.params = params;
        this.contentPackage = contentPackage;
        this.action = action;
        this.status = status;
        this.pageType = pageType;
        this.timeCost = timeCost;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only another AutoValue_PageEvent can be equal; a different BaseEvent with the same
        // values is not.
        if (!(o instanceof AutoValue_PageEvent)) {
            return false;
        }
        AutoValue_PageEvent that = (AutoValue_PageEvent) o;
        // The reference fields go through Objects.equals, so a null field equals only null.
        // timeCost is a primitive and is compared with ==.
        return Objects.equals(commonParams, that.commonParams) && Objects.equals(name, that.name)
                && Objects.equals(identity, that.identity) && Objects.equals(params, that.params)
                && Objects.equals(contentPackage, that.contentPackage) && Objects.equals(action, that.action)
                && Objects.equals(status, that.status) && Objects.equals(pageType, that.pageType)
                && timeCost == that.timeCost;
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields that equals compares, with timeCost boxed, so equal
        // events share a hash.
        return Objects.hash(commonParams, name, identity, params, contentPackage, action, status, pageType, timeCost);
    }

    @Override
    public String toString() {
        return "Page{commonParams=" + commonParams + ", name=" + name + ", identity=" + identity + ", params=" + params
                + ", contentPackage=" + contentPackage + ", action=" + action + ", status=" + status
                + ", pageType=" + pageType + ", timeCost=" + timeCost + "}";
    }

    /** Collects the page event's values; build() defaults an empty identity to the page name. */
    public static final class Builder extends BaseEvent.Builder {
        public CommonParams2 commonParams;
        public String name;
        public String identity;
        public String params;
        public String contentPackage;
        public String action;
        public String status;
        public String pageType;
        /**
         * This stays 0 when never assigned, and as a primitive it cannot be told apart from a real
         * cost of 0.
         */
        public long timeCost;

        @Override
        public BaseEvent.Builder setIdentity(String value) {
            // A null identity throws NullPointerException here. The field is public, though, so it
            // stays null if this setter is never called.
            if (value == null) {
                throw new NullPointerException("Null identity");
            }
            this.identity = value;
            return this;
        }
    }
}
