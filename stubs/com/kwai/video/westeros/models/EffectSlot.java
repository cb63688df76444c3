// Stand-in for the native effect engine's (westeros) effect slots: which layer of the effect
// session an effect is loaded into.
package com.kwai.video.westeros.models;

public enum EffectSlot {
    kEffectSlotMain,
    kEffectSlotGroup
}
