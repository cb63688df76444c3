// Stand-in for the native effect engine's (westeros) command message, built with its builder and
// handed to the effect session.
package com.kwai.video.westeros.models;

public final class EffectCommand {
    private final EffectCommandType commandType;
    private final int lookupType;
    private final String lookupPath;
    private final int lookupDimension;
    private final float lookupIntensity;

    private EffectCommand(Builder builder) {
        this.commandType = builder.commandType;
        this.lookupType = builder.lookupType;
        this.lookupPath = builder.lookupPath;
        this.lookupDimension = builder.lookupDimension;
        this.lookupIntensity = builder.lookupIntensity;
    }

    public EffectCommandType getCommandType() {
        return commandType;
    }

    /** The lookup (filter) table a kSwitchLookupEffect command switches to: kind, file, size, strength. */
    public int getLookupType() {
        return lookupType;
    }

    public String getLookupPath() {
        return lookupPath;
    }

    public int getLookupDimension() {
        return lookupDimension;
    }

    public float getLookupIntensity() {
        return lookupIntensity;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private EffectCommandType commandType;
        private int lookupType;
        private String lookupPath = "";
        private int lookupDimension;
        private float lookupIntensity;

        public Builder setCommandType(EffectCommandType commandType) {
            this.commandType = commandType;
            return this;
        }

        public Builder setLookupType(int lookupType) {
            this.lookupType = lookupType;
            return this;
        }

        public Builder setLookupPath(String lookupPath) {
            this.lookupPath = lookupPath;
            return this;
        }

        public Builder setLookupDimension(int lookupDimension) {
            this.lookupDimension = lookupDimension;
            return this;
        }

        public Builder setLookupIntensity(float lookupIntensity) {
            this.lookupIntensity = lookupIntensity;
            return this;
        }

        public EffectCommand build() {
            return new EffectCommand(this);
        }
    }
}
