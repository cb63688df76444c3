package com.kwai.chat.components.mylogger;

import java.io.File;

/**
 * Settings of the IM log files: the cache folder and sub folder they go in, how long a file is
 * kept (ms), the size of one file block, how many blocks are kept and the level mask.
 */
public class MyLogConfig {
    public final File cacheDir;
    public final String subCacheDir;
    public long fileKeepPeriod;
    public int fileBlockSize;
    public int maxFileBlockCount;
    public int logLevel;

    public MyLogConfig(File cacheDir, String subCacheDir) {
        this.cacheDir = cacheDir;
        this.subCacheDir = subCacheDir;
    }

    public void setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
    }

    public void setFileBlockSize(int fileBlockSize) {
        this.fileBlockSize = fileBlockSize;
    }

    public void setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
