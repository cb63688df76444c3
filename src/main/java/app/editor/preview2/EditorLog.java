/*
 * Routes editor log messages to a sink held in one static field, and can hook the editing SDK's
 * and the uploader kit's loggers into the same path. Callers install the sink through configure or
 * setLogger. Text given to the level methods is split into chunks, which go to LogManager or to
 * the sink's error call when a sink is installed; the info and error methods fall back to
 * android.util.Log otherwise. A non-null sink is cast to EditorLogBridge.Sink where it is used, so
 * it must be of that type or a ClassCastException follows.
 */
package app.editor.preview2;

import app.config2.LogManager;
import app.main.v2.editor.EditorLogBridge;

import android.util.Log;

import com.kwai.video.editorsdk2.logger.EditorSdkDebugLogger;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.ksuploaderkit.KSUploaderKitLog;
import com.kwai.video.ksuploaderkit.KSUploaderKitLogger;

public class EditorLog {
    /**
     * Shared by the level methods and by the SDK debug logger from configure, which reads it on
     * every call, so replacing the sink later also redirects SDK output.
     */
    public static EditorLogSink logger;

    /**
     * Same as configure with both SDK hooks off: it only swaps the sink and leaves in place any
     * SDK logger that an earlier configure call installed.
     */
    public static void setLogger(EditorLogSink logger) {
        EditorLog.configure(logger, false, false);
    }

    // Messages are written in chunks of at most 2000 characters.
    public static void logVerbose(String text, String msg) {
        // An empty message never enters the loop and logs nothing, and a null message throws
        // NullPointerException. A 4500-character message yields the parts [0,2000), [2000,4000)
        // and [4000,4500).
        for (int i = 0; i < msg.length(); i += 2000) {
            String part = msg.substring(i, Math.min(msg.length(), i + 2000));
            // Verbose chunks are dropped while no sink is installed; logInfo and logError fall
            // back to android.util.Log instead.
            if (logger != null) {
                EditorLogBridge.Sink sink = (EditorLogBridge.Sink) logger;
                LogManager.log(2, part, text, new Object[0]);
            }
        }

    }

    public static void logDebug(String text, String msg) {
        for (int i = 0; i < msg.length(); i += 2000) {
            msg.substring(i, Math.min(msg.length(), i + 2000));
            if (logger != null) {
                EditorLogBridge.Sink sink = (EditorLogBridge.Sink) logger;
            }
        }

    }

    public static void logInfo(String text, String msg) {
        for (int i = 0; i < msg.length(); i += 2000) {
            String part = msg.substring(i, Math.min(msg.length(), i + 2000));
            if (logger != null) {
                EditorLogBridge.Sink sink = (EditorLogBridge.Sink) logger;
                LogManager.log(4, part, text, new Object[0]);
            } else {
                Log.i(text, part);
            }
        }

    }

    public static void logError(String text, String msg, Throwable throwable) {
        for (int i = 0; i < msg.length(); i += 2000) {
            String part = msg.substring(i, Math.min(msg.length(), i + 2000));
            // The same throwable goes with every chunk, so a long message reports its stack trace
            // once per chunk.
            if (logger != null) {
                ((EditorLogBridge.Sink) logger).error(text, part, throwable);
            } else {
                Log.e(text, part, throwable);
            }
        }

    }

    /**
     * The sink is assigned first so the SDK hooks see it at once. Passing false for a flag does
     * not remove a hook that an earlier call installed.
     */
    public static void configure(EditorLogSink logSink, boolean enableEditorDebug, boolean enableUploaderLog) {
        EditorLog.logger = logSink;
        if (enableEditorDebug) {
            // Debug and info messages go to LogManager at levels 2 and 4, errors go to the sink's
            // error call and warnings to its warn call without the throwable. While the sink is
            // null none of them is passed on, and these messages are not chunked.
            EditorSdkLogger.setDebugLogger(new EditorSdkDebugLogger() {
                @Override
                public void d(String tag, String msg, Throwable throwable) {
                    if (EditorLog.logger != null) {
                        EditorLogBridge.Sink sink = (EditorLogBridge.Sink) EditorLog.logger;
                        LogManager.log(2, msg, tag, new Object[0]);
                    }

                }

                @Override
                public void e(String tag, String msg, Throwable throwable) {
                    if (EditorLog.logger != null) {
                        ((EditorLogBridge.Sink) EditorLog.logger).error(tag, msg, throwable);
                    }

                }

                @Override
                public void i(String tag, String msg, Throwable throwable) {
                    if (EditorLog.logger != null) {
                        EditorLogBridge.Sink sink = (EditorLogBridge.Sink) EditorLog.logger;
                        LogManager.log(4, msg, tag, new Object[0]);
                    }

                }

                @Override
                public void v(String tag, String msg, Throwable throwable) {
                    if (EditorLog.logger != null) {
                        EditorLogBridge.Sink sink = (EditorLogBridge.Sink) EditorLog.logger;
                    }

                }

                @Override
                public void w(String tag, String msg, Throwable throwable) {
                    if (EditorLog.logger != null) {
                        ((EditorLogBridge.Sink) EditorLog.logger).warn(tag, msg);
                    }

                }
            });
        }
        if (enableUploaderLog) {
            // Installs an uploader-kit logger that overrides none of its methods.
            KSUploaderKitLog.setKSUploaderKitLogger(new KSUploaderKitLogger() {
            });
        }
    }
}
