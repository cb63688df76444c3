// Stand-in for the camera effect engine's effect kinds (westeros, native, not served by any
// registry): only the kind the app switches on, the colour lookup (filter) effect.
package com.kwai.video.westeros.models;

public enum EffectType {
    kEffectTypeLookup
}
