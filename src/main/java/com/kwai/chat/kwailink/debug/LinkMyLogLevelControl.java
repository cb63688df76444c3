package com.kwai.chat.kwailink.debug;

/** Which levels of the link client's own log lines are written; debug is off until turned on. */
public class LinkMyLogLevelControl {
    public static volatile boolean sDebug;
    public static volatile boolean sWarn = true;
    public static volatile boolean sError = true;

    public static boolean enableDebugLog() {
        return sDebug;
    }

    public static boolean enableWarnLog() {
        return sWarn;
    }

    public static boolean enableErrorLog() {
        return sError;
    }

    public static void setEnableDebugLog(boolean enable) {
        sDebug = enable;
    }

    public static void setEnableWarnLog(boolean enable) {
        sWarn = enable;
    }

    public static void setEnableErrorLog(boolean enable) {
        sError = enable;
    }
}
