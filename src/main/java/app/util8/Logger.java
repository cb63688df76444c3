/*
 * Routes info and error logging through a replaceable static sink, which by default forwards to
 * Android's Log.
 */
package app.util8;

import android.util.Log;

public class Logger {
    /**
     * Assigning another sink redirects all logging, and assigning null silences it, since both
     * wrappers skip a null sink.
     */
    public static LogSink sink = new LogSink() {

        @Override
        public void info(String tag, String message) {
            Log.i(tag, message);
        }


        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }
    };

    public static void info(String tag, String message) {
        if (sink != null) {
            sink.info(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (sink != null) {
            sink.error(tag, message);
        }
    }

    public interface LogSink {
        void info(String tag, String message);

        void error(String tag, String message);
    }
}
