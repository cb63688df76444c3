package azeroth.sdk.middleware.core.logger;

/**
 * Parameters shared by every middleware log event: the reporting SDK's name, the sub business,
 * and whether the event is encrypted and sent in realtime.
 */
public class LogCommonParams {
    public final String sdkName;
    public final String subBiz;
    public final boolean needEncrypt;
    public final boolean realtime;

    LogCommonParams(Builder b) {
        sdkName = b.sdkName;
        subBiz = b.subBiz;
        needEncrypt = b.needEncrypt;
        realtime = b.realtime;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Unset fields stay null / false. */
    public static class Builder {
        String sdkName;
        String subBiz;
        boolean needEncrypt;
        boolean realtime;

        public Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder subBiz(String subBiz) {
            this.subBiz = subBiz;
            return this;
        }

        public Builder needEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public LogCommonParams build() {
            return new LogCommonParams(this);
        }
    }
}
