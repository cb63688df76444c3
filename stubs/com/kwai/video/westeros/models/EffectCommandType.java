// Stand-in for the native effect engine's (westeros) command types: what the app asks of the
// effect session around recording and the lookup (filter) effect.
package com.kwai.video.westeros.models;

public enum EffectCommandType {
    kRecordingStart,
    kRecordingPause,
    kRecordingResume,
    kRecordingFinish,
    kSwitchLookupEffect,
    kClearLookupEffect
}
