/*
 * Carries one user-operation event as an immutable value of nine reference fields, compared,
 * hashed and printed by every one of them. Its Builder keeps the same values in public fields.
 * setCommonParams and setAction refuse null and return the builder so calls can be chained.
 */
package app.jsbridge.event;

import java.util.Objects;

/**
 * Value class of {@link UserOperationEvent}: a task event with its action, params, type, status,
 * operation type and direction, session id and content package. The checks of required
 * properties live in UserOperationEvent.Builder.build().
 */
public final class AutoValue_UserOperationEvent extends UserOperationEvent {
    public final CommonParams2 commonParams;
    public final String action;
    public final String params;
    public final String type;
    public final String status;
    public final String operationType;
    public final String operationDirection;
    public final String sessionId;
    public final String contentPackage;

    AutoValue_UserOperationEvent(CommonParams2 commonParams, String action, String params, String type, String status,
            String operationType, String operationDirection, String sessionId, String contentPackage) {
        this.commonParams = commonParams;
        this.action = action;
        this.params = params;
        this.type = type;
        this.status = status;
        this.operationType = operationType;
        this.operationDirection = operationDirection;
        this.sessionId = sessionId;
        this.contentPackage = contentPackage;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoValue_UserOperationEvent)) {
            // Only another AutoValue_UserOperationEvent can be equal, whatever its field values
            // are.
            return false;
        }
        AutoValue_UserOperationEvent that = (AutoValue_UserOperationEvent) o;
        // Every field goes through Objects.equals, so any of them may be null. Two events are
        // equal only when all nine fields match, with null matching null.
        return Objects.equals(commonParams, that.commonParams) && Objects.equals(action, that.action)
                && Objects.equals(params, that.params) && Objects.equals(type, that.type)
                && Objects.equals(status, that.status) && Objects.equals(operationType, that.operationType)
                && Objects.equals(operationDirection, that.operationDirection)
                && Objects.equals(sessionId, that.sessionId) && Objects.equals(contentPackage, that.contentPackage);
    }

    @Override
    public int hashCode() {
        // This hashes the same nine fields as equals, so events that are equal by value share a
        // hash and can serve as map keys.
        return Objects.hash(commonParams, action, params, type, status, operationType, operationDirection, sessionId,
                contentPackage);
    }

    @Override
    public String toString() {
        // The text prints the event under the name TaskEvent, with the fields in constructor
        // order.
        return "TaskEvent{commonParams=" + commonParams + ", action=" + action + ", params=" + params + ", type=" + type
                + ", status=" + status + ", operationType=" + operationType + ", operationDirection="
                + operationDirection + ", sessionId=" + sessionId + ", contentPackage=" + contentPackage + "}";
    }

    /** Collects the event's values; newBuilder() presets type, status and the operation fields. */
    public static final class Builder extends UserOperationEvent.Builder {
        public CommonParams2 commonParams;
        public String action;
        public String params;
        public String type;
        public String status;
        public String operationType;
        public String operationDirection;
        public String sessionId;
        /**
         * These fields start null and are public, so any code holding the builder can read or
         * overwrite them between setter calls.
         */
        public String contentPackage;

        @Override
        public UserOperationEvent.Builder setCommonParams(CommonParams2 value) {
            // The null check happens when the value is set, so the NullPointerException points at
            // the setter call rather than at a later build.
            if (value == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = value;
            return this;
        }

        @Override
        public UserOperationEvent.Builder setAction(String action) {
            // Action follows the same rule. The other fields have no setter here and are assigned
            // directly.
            if (action == null) {
                throw new NullPointerException("Null action");
            }
            this.action = action;
            return this;
        }
    }
}
