package app.common.runtime;

import android.app.Application;
import android.util.Log;

/** The app-wide runtime the web and push helpers read: the application, the debug flag and the event logger. */
public class AppRuntime {
    public static final AppRuntime INSTANCE = new AppRuntime();

    /** Sends custom events on to the app's logging. */
    public interface Logger {
        void logCustomEvent(String biz, String key, String value);
    }

    public Application application;
    private boolean debug;
    private Logger logger = (biz, key, value) -> Log.i(biz, key + " " + value);

    private AppRuntime() {
    }

    /** Set once at app start; a null logger keeps the one that writes to logcat. */
    public void init(Application application, boolean debug, Logger logger) {
        this.application = application;
        this.debug = debug;
        if (logger != null) {
            this.logger = logger;
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public Logger getLogger() {
        return logger;
    }
}
