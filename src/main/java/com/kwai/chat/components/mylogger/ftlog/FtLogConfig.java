package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.MyLogConfig;

import java.io.File;

/**
 * Settings of the file logger: the folder and sub folder its files go in, how long a file is
 * kept and how many files are kept.
 */
public class FtLogConfig extends MyLogConfig {

    public FtLogConfig(File cacheDir, String subCacheDir) {
        super(cacheDir, subCacheDir);
        fileKeepPeriod = 7L * 24 * 3600 * 1000;
        fileBlockSize = 1024 * 1024;
        maxFileBlockCount = 3;
    }

    public File getLogDir() {
        return new File(cacheDir, subCacheDir);
    }
}
