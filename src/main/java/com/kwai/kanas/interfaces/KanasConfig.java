/*
 * Holds the settings Kanas is configured with, copied once from a Builder into final fields and
 * read through plain accessors. Only the device id must be supplied, as the argument of
 * builder(deviceId). Every other setting starts from a default in the Builder, so a caller
 * overrides only what it needs and then calls build. build performs no checks, so whatever the
 * setters received, including null, ends up in the config as given. The safety id and style type
 * are held as Supplier objects, so what they return is read only when get is called.
 */
package com.kwai.kanas.interfaces;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The settings Kanas starts with: the device and install ids, the platform, which events it adds
 * by itself (launch, app usage, wifi) and their periods, and where its own errors go.
 */
public final class KanasConfig {
    private final String deviceId;
    private final String iuId;
    private final int platform;
    private final KanasAgent agent;
    private final KanasLogger logger;
    private final boolean autoLaunchEvent;
    private final boolean autoAddAppUsageEvent;
    private final boolean autoWifiStatEvent;
    private final long appUsageSaveInterval;
    private final long newSessionBkgIntervalMs;
    private final long hotLaunchBkgIntervalMs;
    private final long wifiStatIntervalMs;
    private final long logReportIntervalMs;
    private final float apiSuccessSampleRatio;
    private final boolean useRealMetrics;
    /**
     * Boxed, so besides TRUE and FALSE it can also hold null.
     */
    private final Boolean showPageInfoView;
    private final Supplier<String> safetyId;
    private final Supplier<Integer> styleType;
    /**
     * The list is held as given and not copied; the default is the immutable empty list.
     */
    private final List<File> appDiskUsageAdditionalDirs;

    private KanasConfig(Builder b) {
        deviceId = b.deviceId;
        iuId = b.iuId;
        platform = b.platform;
        agent = b.agent;
        logger = b.logger;
        autoLaunchEvent = b.autoLaunchEvent;
        autoAddAppUsageEvent = b.autoAddAppUsageEvent;
        autoWifiStatEvent = b.autoWifiStatEvent;
        appUsageSaveInterval = b.appUsageSaveInterval;
        newSessionBkgIntervalMs = b.newSessionBkgIntervalMs;
        hotLaunchBkgIntervalMs = b.hotLaunchBkgIntervalMs;
        wifiStatIntervalMs = b.wifiStatIntervalMs;
        logReportIntervalMs = b.logReportIntervalMs;
        apiSuccessSampleRatio = b.apiSuccessSampleRatio;
        useRealMetrics = b.useRealMetrics;
        showPageInfoView = b.showPageInfoView;
        safetyId = b.safetyId;
        styleType = b.styleType;
        appDiskUsageAdditionalDirs = b.appDiskUsageAdditionalDirs;
    }

    /**
     * The device id is the only value with no default; it is fixed here and has no setter.
     */
    public static Builder builder(String deviceId) {
        return new Builder(deviceId);
    }

    public String deviceId() { return deviceId; }
    public String iuId() { return iuId; }
    /** KanasEventHelper.getPlatformString names the codes; 1 is ANDROID_PHONE. */
    public int platform() { return platform; }
    public KanasAgent agent() { return agent; }
    public KanasLogger logger() { return logger; }
    public boolean autoLaunchEvent() { return autoLaunchEvent; }
    public boolean autoAddAppUsageEvent() { return autoAddAppUsageEvent; }
    public boolean autoWifiStatEvent() { return autoWifiStatEvent; }
    public long appUsageSaveInterval() { return appUsageSaveInterval; }
    public long newSessionBkgIntervalMs() { return newSessionBkgIntervalMs; }
    public long hotLaunchBkgIntervalMs() { return hotLaunchBkgIntervalMs; }
    public long wifiStatIntervalMs() { return wifiStatIntervalMs; }
    public long logReportIntervalMs() { return logReportIntervalMs; }
    /** Share of successful API calls whose cost is reported (0..1); failures always are. */
    public float apiSuccessSampleRatio() { return apiSuccessSampleRatio; }
    public boolean useRealMetrics() { return useRealMetrics; }
    /** The debug page-info view on each screen; only FALSE hides it. */
    public Boolean showPageInfoView() { return showPageInfoView; }
    public Supplier<String> safetyId() { return safetyId; }
    public Supplier<Integer> styleType() { return styleType; }
    public List<File> appDiskUsageAdditionalDirs() { return appDiskUsageAdditionalDirs; }

    public static final class Builder {
        /**
         * Final: it is set only by the private constructor, reached through builder(deviceId).
         */
        private final String deviceId;
        private String iuId = "";
        private int platform = 1;
        /**
         * The default agent reports no location and no A/B config, both as null, so an app that
         * sets no agent still gives Kanas a non-null one.
         */
        private KanasAgent agent = new KanasAgent() {
            @Override
            public com.kwai.kanas.location.Location location() {
                return null;
            }

            @Override
            public java.util.Map<String, String> abTestConfig() {
                return null;
            }
        };
        /**
         * The default logger writes each error to the Android log under the tag "Kanas" with an
         * empty message.
         */
        private KanasLogger logger = t -> Log.e("Kanas", "", t);
        private boolean autoLaunchEvent = true;
        private boolean autoAddAppUsageEvent = true;
        private boolean autoWifiStatEvent = false;
        /**
         * The time defaults below are converted to milliseconds through TimeUnit: 30 seconds is
         * 30000, 10 minutes is 600000, and 10 seconds is 10000.
         */
        private long appUsageSaveInterval = TimeUnit.SECONDS.toMillis(30);
        private long newSessionBkgIntervalMs = TimeUnit.SECONDS.toMillis(30);
        private long hotLaunchBkgIntervalMs = TimeUnit.SECONDS.toMillis(30);
        private long wifiStatIntervalMs = TimeUnit.MINUTES.toMillis(10);
        private long logReportIntervalMs = TimeUnit.SECONDS.toMillis(10);
        /**
         * The default of 1f keeps the cost of every successful call; only a smaller value drops
         * some of them.
         */
        private float apiSuccessSampleRatio = 1f;
        private boolean useRealMetrics = false;
        private Boolean showPageInfoView = Boolean.FALSE;
        /**
         * There is no safety id supplier by default, so safetyId() returns null until one is set.
         */
        private Supplier<String> safetyId = null;
        /**
         * The default style supplier returns 0 each time it is asked.
         */
        private Supplier<Integer> styleType = () -> 0;
        private List<File> appDiskUsageAdditionalDirs = Collections.emptyList();

        private Builder(String deviceId) {
            this.deviceId = deviceId;
        }

        public Builder iuId(String v) { iuId = v; return this; }
        public Builder platform(int v) { platform = v; return this; }
        public Builder agent(KanasAgent v) { agent = v; return this; }
        public Builder logger(KanasLogger v) { logger = v; return this; }
        public Builder autoLaunchEvent(boolean v) { autoLaunchEvent = v; return this; }
        public Builder autoAddAppUsageEvent(boolean v) { autoAddAppUsageEvent = v; return this; }
        public Builder autoWifiStatEvent(boolean v) { autoWifiStatEvent = v; return this; }
        public Builder appUsageSaveInterval(long v) { appUsageSaveInterval = v; return this; }
        public Builder newSessionBkgIntervalMs(long v) { newSessionBkgIntervalMs = v; return this; }
        public Builder hotLaunchBkgIntervalMs(long v) { hotLaunchBkgIntervalMs = v; return this; }
        public Builder wifiStatIntervalMs(long v) { wifiStatIntervalMs = v; return this; }
        public Builder logReportIntervalMs(long v) { logReportIntervalMs = v; return this; }
        public Builder apiSuccessSampleRatio(float v) { apiSuccessSampleRatio = v; return this; }
        public Builder useRealMetrics(boolean v) { useRealMetrics = v; return this; }
        public Builder showPageInfoView(Boolean v) { showPageInfoView = v; return this; }
        public Builder safetyId(Supplier<String> v) { safetyId = v; return this; }
        public Builder styleType(Supplier<Integer> v) { styleType = v; return this; }
        public Builder appDiskUsageAdditionalDirs(List<File> v) { appDiskUsageAdditionalDirs = v; return this; }

        /**
         * Copies the builder's current values, so the builder can be changed and built again.
         * Configs built earlier keep their own values, but they share the same object references,
         * such as the dirs list, the agent and the suppliers.
         */
        public KanasConfig build() {
            return new KanasConfig(this);
        }
    }
}
