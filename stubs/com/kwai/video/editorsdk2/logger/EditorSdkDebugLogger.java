// Stand-in for the native editor engine's pluggable logger: receives each engine log line as
// (tag, message, throwable).
package com.kwai.video.editorsdk2.logger;

public interface EditorSdkDebugLogger {
    void d(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void v(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);
}
