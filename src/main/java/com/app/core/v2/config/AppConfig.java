package com.app.core.v2.config;

import java.io.File;
import java.util.UUID;

import app.log.MyLog2;
import app.runtime.AppRuntimeHolder;

/**
 * The app's identity and log state as the SDK parts (log uploader, upgrade check, request headers)
 * read them: session and device ids, and the log files.
 */
public class AppConfig {
    private volatile String sessionId;
    private volatile String deviceId = "";

    /** Makes sure a session exists before a request is built. */
    public void prepare() {
        sessionId();
    }

    /** Takes the device id from the runtime's info provider again, for the next request. */
    public void syncConfig() {
        deviceId();
    }

    /** Starts a new log session and drops log files past their retention. */
    public void init() {
        sessionId = UUID.randomUUID().toString();
        clearLogs();
    }

    /** This process's log session; made on first use when init has not run. */
    public String sessionId() {
        if (sessionId == null) {
            synchronized (this) {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString();
                }
            }
        }
        return sessionId;
    }

    /** Asks the file logger to write out what it buffers. */
    public void flushLogs() {
        if (MyLog2.fileTracer != null) {
            MyLog2.fileTracer.scheduleFlush();
        }
    }

    /** Deletes log files older than the file logger's retention; returns how many went. */
    public int clearLogs() {
        if (MyLog2.sConfig == null || MyLog2.sConfig.logRootDir == null) {
            return 0;
        }
        long oldest = System.currentTimeMillis() - MyLog2.sConfig.getRetentionMillis();
        return deleteOlder(MyLog2.sConfig.logRootDir, oldest);
    }

    private static int deleteOlder(File dir, long oldest) {
        File[] files = dir.listFiles();
        int deleted = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleted += deleteOlder(file, oldest);
                } else if (file.lastModified() < oldest && file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /**
     * The device id the runtime's info provider gives, kept for when no provider is set; "" before
     * any was read.
     */
    public String deviceId() {
        try {
            String did = AppRuntimeHolder.Holder.INSTANCE.getProvider().getDid();
            deviceId = did == null ? "" : did;
        } catch (IllegalStateException e) {
            // no provider yet: the last id read stays
        }
        return deviceId;
    }

    /** Whether the file logger is set up and writes to logcat or to files. */
    public boolean isEnabled() {
        return MyLog2.sConfig != null && (MyLog2.sConfig.logcatEnabled || MyLog2.sConfig.fileEnabled);
    }
}
