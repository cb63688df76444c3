/*
 * Immutable ShareRequest built only by its Builder: setters fill boxed fields, and build() lists
 * every property still unset and throws, or else passes all six values to the private constructor.
 * Because every reference field is then non-null, equals and hashCode use the fields directly,
 * with no null checks.
 */
package app.share.model;

/**
 * Value class of {@link ShareRequest}, as AutoValue writes it: the request's id, platform, share
 * type, system-share and client-only flags and message. Every property is required by build().
 */
final class AutoValue_ShareRequest extends ShareRequest {

    private final String id;
    private final String platform;
    private final int shareType;
    private final boolean throughSystemShare;
    private final boolean onlyClientShare;
    private final ShareMessageBase message;

    private AutoValue_ShareRequest(String id, String platform, int shareType, boolean throughSystemShare,
            boolean onlyClientShare, ShareMessageBase message) {
        this.id = id;
        this.platform = platform;
        this.shareType = shareType;
        this.throughSystemShare = throughSystemShare;
        this.onlyClientShare = onlyClientShare;
        this.message = message;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String platform() {
        return platform;
    }

    @Override
    public int shareType() {
        return shareType;
    }

    @Override
    public boolean throughSystemShare() {
        return throughSystemShare;
    }

    @Override
    public boolean onlyClientShare() {
        return onlyClientShare;
    }

    @Override
    public ShareMessageBase message() {
        return message;
    }

    @Override
    public String toString() {
        return "ShareRequest{id=" + id + ", platform=" + platform + ", shareType=" + shareType
                + ", throughSystemShare=" + throughSystemShare + ", onlyClientShare=" + onlyClientShare
                + ", message=" + message + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShareRequest)) {
            return false;
        }
        ShareRequest that = (ShareRequest) o;
        // id.equals and message.equals need this object's fields to be non-null, which build()
        // ensures before the constructor runs.
        return id.equals(that.id()) && platform.equals(that.platform()) && shareType == that.shareType()
                && throughSystemShare == that.throughSystemShare() && onlyClientShare == that.onlyClientShare()
                && message.equals(that.message());
    }

    @Override
    public int hashCode() {
        // Mixes the fields in order. h starts at 1000003; for each field, h is XORed with that
        // field's hash and then multiplied by 1000003 before the next field, wrapping on int
        // overflow. Booleans use 1231 for true and 1237 for false, the values Boolean.hashCode
        // gives. shareType enters as its own int, so a shareType of 0 leaves h unchanged at that
        // XOR.
        int h = 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= platform.hashCode();
        h *= 1000003;
        h ^= shareType;
        h *= 1000003;
        h ^= throughSystemShare ? 1231 : 1237;
        h *= 1000003;
        h ^= onlyClientShare ? 1231 : 1237;
        h *= 1000003;
        h ^= message.hashCode();
        return h;
    }

    /** Collects the values; build() names every property left unset. */
    static final class Builder extends ShareRequest.Builder {
        private String id;
        private String platform;
        /**
         * Boxed so that build() can tell an unset value (null) from a set 0 or false; the values
         * are unboxed when passed to the constructor.
         */
        private Integer shareType;
        private Boolean throughSystemShare;
        private Boolean onlyClientShare;
        private ShareMessageBase message;

        Builder() {
        }

        /**
         * Reference setters reject null at once; shareType and the two flags take primitive
         * parameters, so they cannot be null.
         */
        @Override
        public ShareRequest.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public ShareRequest.Builder platform(String platform) {
            if (platform == null) {
                throw new NullPointerException("Null platform");
            }
            this.platform = platform;
            return this;
        }

        /**
         * Any int is accepted, 0 and negative values included; build() only checks whether it was
         * set.
         */
        @Override
        public ShareRequest.Builder shareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        @Override
        public ShareRequest.Builder throughSystemShare(boolean value) {
            this.throughSystemShare = value;
            return this;
        }

        @Override
        public ShareRequest.Builder onlyClientShare(boolean value) {
            this.onlyClientShare = value;
            return this;
        }

        @Override
        public ShareRequest.Builder message(ShareMessageBase messageBase) {
            if (messageBase == null) {
                throw new NullPointerException("Null message");
            }
            this.message = messageBase;
            return this;
        }

        @Override
        public ShareRequest build() {
            // Collects the names of unset properties, each with a leading space. Example: with
            // only id and message set, the message is "Missing required properties: platform
            // shareType throughSystemShare onlyClientShare", so one exception names every gap.
            String missing = "";
            if (id == null) {
                missing += " id";
            }
            if (platform == null) {
                missing += " platform";
            }
            if (shareType == null) {
                missing += " shareType";
            }
            if (throughSystemShare == null) {
                missing += " throughSystemShare";
            }
            if (onlyClientShare == null) {
                missing += " onlyClientShare";
            }
            if (message == null) {
                missing += " message";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // All six values are non-null here, so unboxing shareType and the two flags cannot
            // throw.
            return new AutoValue_ShareRequest(id, platform, shareType, throughSystemShare, onlyClientShare, message);
        }
    }
}
