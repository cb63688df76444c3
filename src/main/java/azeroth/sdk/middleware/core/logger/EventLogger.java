package azeroth.sdk.middleware.core.logger;

/**
 * Sends middleware log events to the app's event log (KanasEventReporter is the app's one).
 */
public interface EventLogger {
    void addCustomProtoEvent(CustomProtoLog event);

    void addCustomStatEvent(CustomStatLog event);

    void addElementShowEvent(ElementShowLog event);

    void addExceptionEvent(ExceptionLog event);

    void addTaskEvent(TaskLog event);

    void setCurrentPage(PageShowLog page);
}
