package com.kwai.chat.kwailink.data;

import java.io.File;

/**
 * Settings of the link's own log files: the folder they go in, the level mask, how long a file is
 * kept (ms) and whether link logging is on at all.
 */
public class LinkLogConfig {
    public final File logDir;
    public int logLevel;
    public long fileKeepPeriod;
    public boolean enableLinkLog;

    public LinkLogConfig(File logDir) {
        this.logDir = logDir;
    }

    public File getLogDir() {
        return logDir;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public void setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
    }

    public boolean isEnableLinkLog() {
        return enableLinkLog;
    }

    public void setEnableLinkLog(boolean enableLinkLog) {
        this.enableLinkLog = enableLinkLog;
    }
}
