/*
 * Singleton holding three things: the bridge config passed in by Yoda.initConfig, the foreground
 * flag kept by Yoda's lifecycle observer, and a per-host map of hybrid package info. Debug checks
 * throughout the view code read the config's level through aboveDebugLevel.
 */
package com.kwai.yoda;

import app.sdk.yoda.cache.PackageCache;
import app.yoda.config.HybridConfig;
import app.yoda.config.HybridPackageInfo;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import androidx.annotation.NonNull;

@Keep
public class YodaBridge {
    public static final String SDK_NAME = "yoda";
    public static final Object CONFIG_PARAM_LOCK = "config_param_lock";
    public static HybridConfig sAppConfigParams;

    public boolean isForeground = false;
    public BridgeInitConfig mConfig;
    public final Map<String, HybridPackageInfo> mPackageConfigMap = new ConcurrentHashMap<>();

    public static class YodaBridgeHolder {
        public static final YodaBridge bridgeInstance = new YodaBridge();
    }

    public static YodaBridge get() {
        return YodaBridgeHolder.bridgeInstance;
    }

    public YodaBridge() { }

    public void init(BridgeInitConfig config) {
        if (config != null) {
            mConfig = config;
        } else {
            throw new IllegalStateException("Yoda process() fail");
        }
    }

    public boolean aboveDebugLevel() {
        // True only for a level above 2, so the builder's debug default of 2 is not enough.
        // Returns false before init.
        return mConfig != null && mConfig.mDebugLevel > 2;
    }

    public BridgeInitConfig getConfig() {
        return mConfig;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    /**
     * Merges into the map: existing hosts are overwritten, none are removed, and
     * PackageCache.update runs once per incoming host. ConcurrentHashMap rejects null keys and
     * values with a NullPointerException.
     */
    public void setHybridConfigMap(Map<String, HybridPackageInfo> packageConfigList) {
        if (packageConfigList != null) {
            mPackageConfigMap.putAll(packageConfigList);
            for (String host : packageConfigList.keySet()) {
                PackageCache.update(host);
            }
        }
    }

    @NonNull
    public Map<String, HybridPackageInfo> getHybridConfigMap() {
        return mPackageConfigMap;
    }
}
