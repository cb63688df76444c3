package app.logging;

import azeroth.sdk.middleware.core.logger.EventLogger;

/**
 * Holds the EventLogger that middleware log events go to; the app sets it when logging starts.
 */
public enum LogService {
    INSTANCE;

    private volatile EventLogger reporter;

    public void setReporter(EventLogger reporter) {
        this.reporter = reporter;
    }

    public EventLogger getReporter() {
        return reporter;
    }
}
