package com.kwai.chat.kwailink.config;

import android.content.Context;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

/**
 * Link settings handed down by the server: the instance id the last register returned, and values
 * the link keeps across restarts in its own preferences file.
 */
public class ConfigManager {
    public static volatile long sInstanceId;

    public static long getInstanceId() {
        return sInstanceId;
    }

    public static void updateInstanceId(long instanceId) {
        sInstanceId = instanceId;
    }

    public static final String PREF_FILE_NAME = "kwailink_config";

    /** The stored value, or defaultValue when none is stored or the link has no context yet. */
    public static long getConfigDataLong(String key, long defaultValue) {
        Context context = KwaiLinkGlobal.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /** Stores the value; without a context yet it is not kept. */
    public static void setConfigDataLong(String key, long value) {
        Context context = KwaiLinkGlobal.getContext();
        if (context != null) {
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
        }
    }
}
