/*
 * Mutable settings object handed to KwaiLinkGlobal.init. It carries the bind-service flag,
 * heartbeat interval, country code, monitor URL, process name and two feature flags. Each setter
 * returns this for chaining, and the stored context is always the application context.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.text.TextUtils;

import app.util3.DeviceUtil;

public class LinkGlobalConfig {
    /**
     * Inclusive bounds for heartBeatInterval; the default is the lower bound.
     */
    public static final int MAX_HEART_BEAT_INTERVAL = 1800000;
    public static final int MIN_HEART_BEAT_INTERVAL = 270000;
    public int bindServiceFlag;
    public Context context;
    public String countryCode;
    public int heartBeatInterval;
    public boolean enableCrashTracing;
    public String monitorUrl;
    public String processName;
    public boolean enablePreloadResourceClear;

    /**
     * The context must be stored before setProcessName runs, because an empty name falls back to a
     * lookup that uses this.context. Defaults are bind flag 4, the minimum heartbeat, and both
     * flags true.
     */
    public LinkGlobalConfig(Context context, String processName) {
        super();
        this.bindServiceFlag = 4;
        this.heartBeatInterval = MIN_HEART_BEAT_INTERVAL;
        this.enableCrashTracing = true;
        this.enablePreloadResourceClear = true;
        this.context = context.getApplicationContext();
        this.setProcessName(processName);
    }

    public int getBindServiceFlag() {
        return this.bindServiceFlag;
    }

    public Context getContext() {
        return this.context;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getHeartBeatInterval() {
        return this.heartBeatInterval;
    }

    public String getMonitorUrl() {
        return this.monitorUrl;
    }

    public String getProcessName() {
        return this.processName;
    }

    public boolean isEnableCrashTracing() {
        return this.enableCrashTracing;
    }

    public boolean isEnablePreloadResourceClear() {
        return this.enablePreloadResourceClear;
    }

    public LinkGlobalConfig setBindServiceFlag(int bindServiceFlag) {
        this.bindServiceFlag = bindServiceFlag;
        return this;
    }

    public LinkGlobalConfig setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LinkGlobalConfig setEnableCrashTracing(boolean enableCrashTracing) {
        this.enableCrashTracing = enableCrashTracing;
        return this;
    }

    public LinkGlobalConfig setEnablePreloadResourceClear(boolean enablePreloadResourceClear) {
        this.enablePreloadResourceClear = enablePreloadResourceClear;
        return this;
    }

    public LinkGlobalConfig setHeartBeatInterval(int heartBeatInterval) {
        // A value outside 270000 to 1800000 is silently ignored and the previous value stays. For
        // example, 60000 leaves 270000 in place; both bounds are accepted.
        if (heartBeatInterval >= MIN_HEART_BEAT_INTERVAL && heartBeatInterval <= MAX_HEART_BEAT_INTERVAL) {
            this.heartBeatInterval = heartBeatInterval;
        }

        return this;
    }

    public LinkGlobalConfig setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;

        return this;
    }

    public LinkGlobalConfig setProcessName(String processName) {
        // A null or empty name is replaced by the device's process name for the stored context.
        if (!TextUtils.isEmpty(processName)) {
            this.processName = processName;
        } else {
            this.processName = DeviceUtil.getProcessName(this.context);
        }
        return this;
    }
}
