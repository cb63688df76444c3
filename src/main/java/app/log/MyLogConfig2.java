/*
 * Settings for MyLog2 with defaults of all six priority bits, file and logcat output on,
 * 1048576-byte files and 36 files per day. It also defaults to a 15-second flush, a 4096-char
 * buffer and 259200000 ms (three days) retention. In debug runs a null root folder or empty logcat
 * tag fails with AssertionError.
 */
package app.log;

import app.config2.util.Result;
import app.runtime.AppRuntimeHolder;

import android.text.TextUtils;

import java.io.File;

public class MyLogConfig2 {
    public boolean fileEnabled;
    public String fileSuffix;
    public int flushIntervalMs;
    public int levelMask;
    public boolean logcatEnabled;
    public File logRootDir;
    public String logcatTag;
    public int maxFileSize;
    public int maxFilesPerDay;
    public long retentionMillis = 259200000;
    public int bufferSize = 4096;

    public MyLogConfig2(File logRootDir, String logcatTAG) {
        // 63 is 1+2+4+8+16+32, the six priority values LogcatTracer handles.
        this.levelMask = 63;
        this.fileSuffix = ".log";
        this.maxFileSize = 1048576;
        this.maxFilesPerDay = 36;
        this.flushIntervalMs = 15000;
        this.fileEnabled = true;
        this.logcatEnabled = true;
        if (AppRuntimeHolder.Holder.INSTANCE.isDebug() && logRootDir == null) {
            throw new AssertionError("WTF! logFileRootFolder is null");
        }
        if (AppRuntimeHolder.Holder.INSTANCE.isDebug()) {
            if (TextUtils.isEmpty(logcatTAG)) {
                throw new AssertionError("WTF! logcatTAG is empty");
            }
        } else {
            // Outside debug a null root folder passes here and is rejected later by init2.
            logcatTAG = Result.ofNullable(logcatTAG).orElse("empty");
        }
        this.logRootDir = logRootDir;
        this.logcatTag = logcatTAG;
    }

    public MyLogConfig2 setLevelMask(int levelMask) {
        this.levelMask = levelMask;
        return this;
    }

    public long getRetentionMillis() {
        return this.retentionMillis;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getFlushIntervalMs() {
        return this.flushIntervalMs;
    }

    public int getMaxFilesPerDay() {
        return this.maxFilesPerDay;
    }

    public String getSuffix() {
        return this.fileSuffix;
    }
}
