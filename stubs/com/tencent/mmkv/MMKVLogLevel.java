// Stand-in for Tencent MMKV's log level enum (com.tencent:mmkv-static); see MMKV.java here.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
