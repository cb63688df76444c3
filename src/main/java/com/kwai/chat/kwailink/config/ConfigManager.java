package com.kwai.chat.kwailink.config;

/** Link settings handed down by the server; here the instance id the last register returned. */
public class ConfigManager {
    public static volatile long sInstanceId;

    public static long getInstanceId() {
        return sInstanceId;
    }

    public static void updateInstanceId(long instanceId) {
        sInstanceId = instanceId;
    }
}
