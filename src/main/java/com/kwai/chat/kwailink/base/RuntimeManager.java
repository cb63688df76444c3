package com.kwai.chat.kwailink.base;

/** Holds the runtime config (power save, fake-connection check) the link was started with. */
public class RuntimeManager {
    public static volatile RuntimeConfig sRuntimeConfig = new RuntimeConfig(false);

    public static void setRuntimeConfig(RuntimeConfig runtimeConfig) {
        if (runtimeConfig != null) {
            sRuntimeConfig = runtimeConfig;
        }
    }

    public static RuntimeConfig getRuntimeConfig() {
        return sRuntimeConfig;
    }
}
