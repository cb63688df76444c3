/*
 * Holds one task event as final fields copied from a Builder. TaskLog.builder() presets type,
 * status, operationType and operationDirection. The caller then sets action and commonParams
 * through the fluent setters and may assign the other public fields directly. build() checks the
 * two required fields before the constructor copies all nine.
 */
package azeroth.sdk.middleware.core.logger;

/**
 * The built task event: plain fields read by the EventLogger that sends it.
 */
public class TaskLogImpl extends TaskLog {
    public final String action;
    public final String params;
    public final String details;
    public final String type;
    public final String status;
    public final String operationType;
    public final String operationDirection;
    public final String sessionId;
    public final LogCommonParams commonParams;

    /**
     * Package-private, so outside this package an instance can only come from Builder.build(),
     * after its checks.
     */
    TaskLogImpl(Builder b) {
        action = b.action;
        params = b.params;
        details = b.details;
        type = b.type;
        status = b.status;
        operationType = b.operationType;
        operationDirection = b.operationDirection;
        sessionId = b.sessionId;
        commonParams = b.commonParams;
    }

    /** Fields may be set directly; action and commonParams are required by build(). */
    public static class Builder {
        /**
         * Public and mutable, so callers can set params, details or sessionId, or override the
         * presets, without setters.
         */
        public String action;
        public String params;
        public String details;
        public String type;
        public String status;
        public String operationType;
        public String operationDirection;
        public String sessionId;
        public LogCommonParams commonParams;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder commonParams(LogCommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Throws IllegalStateException naming every required property left unset.
         */
        public TaskLog build() {
            // Only null counts as unset, so an empty action passes. With both fields unset, the
            // message is "Missing required properties: commonParams action".
            String missing = "";
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (action == null) {
                missing += " action";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Fields are copied at this moment, so later changes to the builder leave this event
            // unchanged and the builder can be built again.
            return new TaskLogImpl(this);
        }
    }
}
