// Stand-in for the native effect engine's (westeros) hint types: what an effect asks the user to do.
package com.kwai.video.westeros.models;

public enum EffectHintType {
    kShowFaceNotDetected,
    kHideFaceNotDetected
}
