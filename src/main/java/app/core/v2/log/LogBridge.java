package app.core.v2.log;

import app.camera.log.LogCallback;

/**
 * The shape a camera log destination takes: Logger casts its callback to Adapter.
 */
public final class LogBridge {
    private LogBridge() {
    }

    /** Camera log destination: debug, info and error lines. */
    public interface Adapter extends LogCallback {
        void debug(String tag, String message);

        void info(String tag, String message);

        void error(String tag, String message, Throwable throwable);
    }
}
