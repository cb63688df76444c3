package com.app.middleware.azeroth;

import android.content.Context;
import android.content.SharedPreferences;

import app.runtime.AppRuntimeHolder;
import app.util3.JsonUtil;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the middleware keeps about the SDKs in the app: its preferences (upgrade list, alert
 * count, app version) and the version of each SDK, which the upgrade check sends to the server.
 */
public final class SdkInfoStore {
    private static final String PREFS = "azeroth_sdk_info";
    private static final SdkInfoStore INSTANCE = new SdkInfoStore();

    private Map<String, String> sdkVersions;

    private SdkInfoStore() {
    }

    public static SdkInfoStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        return AppRuntimeHolder.Holder.INSTANCE.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** SDK name to version, read from the preferences once and then kept (callers add to it). */
    public synchronized Map<String, String> getSdkVersions() {
        if (sdkVersions == null) {
            Map<String, String> stored = null;
            try {
                stored = JsonUtil.gson.fromJson(getPreferences().getString("KEY_CURRENT_SDK_INFO_MAP", ""),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            sdkVersions = new ConcurrentHashMap<>();
            if (stored != null) {
                sdkVersions.putAll(stored);
            }
        }
        return sdkVersions;
    }
}
