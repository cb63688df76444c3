package app.jsbridge.event;

/**
 * Params every bridge event carries: the service (sdk) name it is reported for, its sub-business,
 * whether the event is encrypted and whether it is sent at once instead of in the next batch.
 * Built through {@link #builder()}, which hands out the value class's builder.
 */
public abstract class CommonParams2 {

    public static Builder builder() {
        return new AutoValue_CommonParams2.Builder();
    }

    public abstract String serviceName();

    public abstract String subBiz();

    public abstract boolean needEncrypt();

    public abstract boolean realtime();

    public abstract static class Builder {
        public abstract Builder setServiceName(String value);

        public abstract Builder setNeedEncrypt(boolean value);

        public abstract Builder setRealtime(boolean value);

        public abstract CommonParams2 build();
    }
}
