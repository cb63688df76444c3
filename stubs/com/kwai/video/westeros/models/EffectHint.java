// Stand-in for the native effect engine's (westeros) hint message, sent to the app's effect listener.
package com.kwai.video.westeros.models;

public final class EffectHint {
    private final EffectHintType type;

    public EffectHint(EffectHintType type) {
        this.type = type;
    }

    public EffectHintType getType() {
        return type;
    }
}
