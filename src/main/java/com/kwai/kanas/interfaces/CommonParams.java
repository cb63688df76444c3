package com.kwai.kanas.interfaces;

/**
 * Params every Kanas event carries: the sdk (service) name and sub-business it is reported for,
 * whether the event is encrypted, and whether it is sent at once instead of in the next batch.
 * The names may stay unset (null); the event helper reports them as empty.
 */
public final class CommonParams {

    private final String sdkName;
    private final String subBiz;
    private final boolean needEncrypt;
    private final boolean realtime;

    private CommonParams(Builder builder) {
        this.sdkName = builder.sdkName;
        this.subBiz = builder.subBiz;
        this.needEncrypt = builder.needEncrypt;
        this.realtime = builder.realtime;
    }

    public String sdkName() {
        return sdkName;
    }

    public String subBiz() {
        return subBiz;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }

    public boolean realtime() {
        return realtime;
    }

    /** A builder holding this object's values, for a copy with some of them changed. */
    public Builder toBuilder() {
        return new Builder().sdkName(sdkName).subBiz(subBiz).needEncrypt(needEncrypt).realtime(realtime);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonParams)) {
            return false;
        }
        CommonParams that = (CommonParams) o;
        return needEncrypt == that.needEncrypt && realtime == that.realtime
                && java.util.Objects.equals(sdkName, that.sdkName)
                && java.util.Objects.equals(subBiz, that.subBiz);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(sdkName, subBiz, needEncrypt, realtime);
    }

    @Override
    public String toString() {
        return "CommonParams{sdkName=" + sdkName + ", subBiz=" + subBiz
                + ", needEncrypt=" + needEncrypt + ", realtime=" + realtime + "}";
    }

    public static final class Builder {
        private String sdkName;
        private String subBiz;
        private boolean needEncrypt;
        private boolean realtime;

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

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
