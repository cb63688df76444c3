/*
 * Sends log lines to native code as an integer level plus one string built as "tag| msg". The
 * Throwable overloads add a space and the throwable's message. Two setters forward the log
 * parameters and the memory log level to native code.
 */
package com.kwai.camerasdk.log;

import app.camera.proto.MemoryLogLevel;
import app.camera.support.NativeLibLoader;
import app.util6.CommonUtils;

import androidx.annotation.Keep;

import com.kwai.camerasdk.Daenerys;

@Keep
public class Log {
    /**
     * Levels 0 to 3, passed unchanged as the level argument of nativeLog.
     */
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERROR = 3;

    static {
        NativeLibLoader.loadNativeLibs();
    }

    public static String getMsg(String tag, String msg) {
        return CommonUtils.concat(tag, "| ", msg);
    }

    public static void d(String tag, String msg) {
        nativeLog(DEBUG, getMsg(tag, msg));
    }

    public static void i(String tag, String msg) {
        nativeLog(INFO, getMsg(tag, msg));
    }

    public static void w(String tag, String msg) {
        nativeLog(WARN, getMsg(tag, msg));
    }

    public static void e(String tag, String msg) {
        nativeLog(ERROR, getMsg(tag, msg));
    }

    /**
     * tr must not be null, because getMessage is called on it. For example, tag "Cam", msg "open"
     * and message "busy" give "Cam| open busy", and a throwable without a message appends the text
     * "null".
     */
    public static String getMsg(String tag, String msg, Throwable tr) {
        return tag + "| " + msg + " " + tr.getMessage();
    }

    public static void d(String tag, String msg, Throwable tr) {
        nativeLog(DEBUG, getMsg(tag, msg, tr));
    }

    public static void i(String tag, String msg, Throwable tr) {
        nativeLog(INFO, getMsg(tag, msg, tr));
    }

    public static void w(String tag, String msg, Throwable tr) {
        nativeLog(WARN, getMsg(tag, msg, tr));
    }

    public static void e(String tag, String msg, Throwable tr) {
        nativeLog(ERROR, getMsg(tag, msg, tr));
    }

    public static native void nativeSetLogParam(Daenerys.LogParam logParam);

    public static native void nativeLog(int level, String message);

    public static void setLogParam(Daenerys.LogParam logParam) {
        nativeSetLogParam(logParam);
    }

    /**
     * Only the enum's protobuf number reaches native code.
     */
    public static void setMemoryLogLevel(MemoryLogLevel logLevel) {
        nativeSetMemoryLogLevel(logLevel.getNumber());
    }

    public static native void nativeSetMemoryLogLevel(int level);
}
