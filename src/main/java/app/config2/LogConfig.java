/*
 * Holds the logging settings passed to init: fixed identity strings plus mutable limits, an on/off
 * flag and a mask. Session id, device id, flush and clear are not stored here; each call goes
 * through the reporter's app config singleton.
 */
package app.config2;

import androidx.annotation.NonNull;
import app.reporter.Reporter;
import app.util6.CommonUtils;

/**
 * retentionDays, maxCacheCount and maxFileSize are copied into the file logger during init, so
 * changing them afterwards has no effect there.
 */
public final class LogConfig {
    public int retentionDays;
    public int maxFileSize;
    public int maxCacheCount;
    /** 是否开启 Log 输出，默认 true */
    public boolean enabled;

    public int logMask;

    public final String productId;

    public final String channel;

    public final String appName;

    /**
     * Defaults are 3 days, 1,048,576 bytes, 20 files and mask 0x3f; sid is checked for null but is
     * not stored.
     */
    public LogConfig(String productId, @NonNull String appName, @NonNull String sid, @NonNull String channel) {
        this.retentionDays = 3;
        this.maxFileSize = 1024 * 1024;
        this.maxCacheCount = 20;
        this.enabled = true;
        this.logMask = 0x3f;
        CommonUtils.requireNonNullLog(sid, "sid");
        CommonUtils.requireNonNullLog(appName, "appName");
        this.productId = productId;
        this.channel = channel;
        this.appName = appName;
    }

    public final String getSessionId() {
        return Reporter.InstanceHolder.reporter.getAppConfig().sessionId();
    }

    public final String flushLogs() {
        Reporter.InstanceHolder.reporter.getAppConfig().flushLogs();
        return "";
    }

    public final String clearLogs() {
        Reporter.InstanceHolder.reporter.getAppConfig().clearLogs();
        return "";
    }

    public final String getDeviceId(){
        return Reporter.InstanceHolder.reporter.getAppConfig().deviceId();
    }

    /**
     * Logging counts as on only when both this flag and the app config's own switch are true.
     */
    public boolean isEnabled(){
        return this.enabled && Reporter.InstanceHolder.reporter.getAppConfig().isEnabled();
    }

    public void setEnabled(boolean enableLog){
        this.enabled = enableLog;
    }

    public void setLogMask(int logMask){
        this.logMask = logMask;
    }
}
