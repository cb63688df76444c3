package app.core.v2.log;

import app.camera.log.LogCallback;
import app.editor.preview2.EditorLogSink;

/**
 * The shapes a log destination takes for the engine-side loggers: Adapter for the camera log,
 * Sink for the editor and benchmark logs.
 */
public final class LogBridge {
    private LogBridge() {
    }

    /** Camera log destination (Logger casts its callback to this). */
    public interface Adapter extends LogCallback {
        void debug(String tag, String message);

        void info(String tag, String message);

        void error(String tag, String message, Throwable throwable);
    }

    /** Editor log destination (EditorLog casts its sink to this). */
    public interface Sink extends EditorLogSink {
        void error(String tag, String message, Throwable throwable);

        void warn(String tag, String message);
    }
}
