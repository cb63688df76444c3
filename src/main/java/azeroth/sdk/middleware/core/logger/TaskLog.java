package azeroth.sdk.middleware.core.logger;

/**
 * A task event for the middleware logger. Type, status, operation type and direction are kept as
 * constant names; the EventLogger that sends the event resolves them.
 */
public abstract class TaskLog {

    /**
     * A builder preset like a user operation's (type, status, operation type and direction); action and commonParams must be set.
     */
    public static TaskLogImpl.Builder builder() {
        TaskLogImpl.Builder builder = new TaskLogImpl.Builder();
        builder.type = "USER_OPERATION";
        builder.status = "UNKNOWN_STATUS";
        builder.operationType = "CLICK";
        builder.operationDirection = "UNKNOWN_OPERATION_DIRECTION";
        return builder;
    }
}
