// Stand-in for the native uploader kit's log hook: each uploader log line, with empty defaults so a
// hook takes only the levels it wants.
package com.kwai.video.ksuploaderkit;

public interface KSUploaderKitLogger {
    default void d(String tag, String msg) {
    }

    default void i(String tag, String msg) {
    }

    default void w(String tag, String msg) {
    }

    default void e(String tag, String msg, Throwable throwable) {
    }
}
