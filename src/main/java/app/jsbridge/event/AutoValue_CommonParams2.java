/*
 * Holds the four bridge-event params as an immutable value with field-by-field equality. A builder
 * collects the values, and build() checks that each required one was set. The builder keeps
 * needEncrypt and realtime as boxed Booleans, so a value that was never set can be told from
 * false.
 */
package app.jsbridge.event;

import java.util.Objects;

/**
 * Value class of {@link CommonParams2}. serviceName, needEncrypt and realtime must be set before
 * build(); subBiz may stay null.
 */
final class AutoValue_CommonParams2 extends CommonParams2 {
    final String serviceName;
    final String subBiz;
    final boolean needEncrypt;
    final boolean realtime;

    AutoValue_CommonParams2(String serviceName, String subBiz, boolean needEncrypt, boolean realtime) {
        this.serviceName = serviceName;
        this.subBiz = subBiz;
        this.needEncrypt = needEncrypt;
        this.realtime = realtime;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public String subBiz() {
        return subBiz;
    }

    @Override
    public boolean needEncrypt() {
        return needEncrypt;
    }

    @Override
    public boolean realtime() {
        return realtime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only another instance of this class can be equal; a different CommonParams2 subclass
        // with the same values is not.
        if (!(o instanceof AutoValue_CommonParams2)) {
            return false;
        }
        AutoValue_CommonParams2 that = (AutoValue_CommonParams2) o;
        // serviceName is compared with plain equals, which relies on build() never leaving it
        // null. subBiz goes through Objects.equals because it may be null.
        return serviceName.equals(that.serviceName) && Objects.equals(subBiz, that.subBiz)
                && needEncrypt == that.needEncrypt && realtime == that.realtime;
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields as equals, so equal params always give equal hashes.
        return Objects.hash(serviceName, subBiz, needEncrypt, realtime);
    }

    @Override
    public String toString() {
        return "CommonParams{serviceName=" + serviceName + ", subBiz=" + subBiz + ", needEncrypt=" + needEncrypt
                + ", realtime=" + realtime + "}";
    }

    static final class Builder extends CommonParams2.Builder {
        String serviceName;
        String subBiz;
        /**
         * A null here means the value was never set, while setNeedEncrypt(false) counts as set.
         */
        Boolean needEncrypt;
        Boolean realtime;

        @Override
        public CommonParams2.Builder setServiceName(String value) {
            // A null service name is refused at the setter, so the failure points at that call
            // rather than at build().
            if (value == null) {
                throw new NullPointerException("Null serviceName");
            }
            this.serviceName = value;
            return this;
        }

        @Override
        public CommonParams2.Builder setNeedEncrypt(boolean value) {
            this.needEncrypt = value;
            return this;
        }

        @Override
        public CommonParams2.Builder setRealtime(boolean value) {
            this.realtime = value;
            return this;
        }

        @Override
        public CommonParams2 build() {
            // Every missing name is collected before throwing. A builder given only a service name
            // fails with "Missing required properties: needEncrypt realtime".
            String missing = "";
            if (serviceName == null) {
                missing += " serviceName";
            }
            if (needEncrypt == null) {
                missing += " needEncrypt";
            }
            if (realtime == null) {
                missing += " realtime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CommonParams2(serviceName, subBiz, needEncrypt, realtime);
        }
    }
}
