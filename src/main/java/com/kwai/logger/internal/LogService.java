package com.kwai.logger.internal;

import android.content.Context;

import java.io.File;

/** Where the logging SDK keeps its files and for which app, channel and level mask it writes. */
public final class LogService {
    /** Package of the app whose logs are written. */
    public static String packageName;
    public static String channel;
    public static String appName;
    public static int logMask;
    /** The log directory; set by init. */
    public static File logDir;

    private LogService() {
    }

    /** Sets the service up; a null dir means "obiwan/<appName>" under the app's files dir, which is created. */
    public static File init(Context context, String channel, String appName, int logMask, String dir) {
        LogService.channel = channel;
        LogService.appName = appName;
        LogService.logMask = logMask;
        logDir = dir != null ? new File(dir) : new File(context.getFilesDir(), "obiwan/" + appName);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }
}
