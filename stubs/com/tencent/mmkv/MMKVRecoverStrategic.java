// Stand-in for Tencent MMKV's recover strategy enum (com.tencent:mmkv-static); see MMKV.java here.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
