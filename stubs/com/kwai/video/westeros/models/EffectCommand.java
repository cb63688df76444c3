// Stand-in for the native effect engine's (westeros) command message, built with its builder and
// handed to the effect session.
package com.kwai.video.westeros.models;

public final class EffectCommand {
    private final EffectCommandType commandType;

    private EffectCommand(Builder builder) {
        this.commandType = builder.commandType;
    }

    public EffectCommandType getCommandType() {
        return commandType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private EffectCommandType commandType;

        public Builder setCommandType(EffectCommandType commandType) {
            this.commandType = commandType;
            return this;
        }

        public EffectCommand build() {
            return new EffectCommand(this);
        }
    }
}
