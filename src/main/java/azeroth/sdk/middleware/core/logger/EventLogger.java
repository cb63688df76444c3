package azeroth.sdk.middleware.core.logger;

/**
 * Sends middleware log events to the app's event log (KanasEventReporter is the app's one).
 */
public interface EventLogger {
    void addTaskEvent(TaskLog event);
}
