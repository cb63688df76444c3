/*
 * Builds user operation events. newBuilder() presets type, status, operationType and
 * operationDirection, and Builder.build() checks that commonParams and action were set before
 * creating the event. JsBridgeReporter.reportTask calls newBuilder() first and build() last,
 * assigning the remaining fields on the generated builder in between.
 */
package app.jsbridge.event;

import app.util3.AppUtils;
import app.support.text.StringHelper;

/**
 * User operation event.
 */
public abstract class UserOperationEvent {
    public static Builder newBuilder() {
        AutoValue_UserOperationEvent.Builder builder = new AutoValue_UserOperationEvent.Builder();
        builder.type = "USER_OPERATION";
        builder.status = "UNKNOWN_STATUS";
        builder.operationType = "CLICK";
        builder.operationDirection = "UNKNOWN_OPERATION_DIRECTION";
        return builder;
    }

    public abstract static class Builder {
        public UserOperationEvent build() {
            // build() works only on the generated builder because of this cast. params, sessionId
            // and contentPackage are not checked here and may reach the constructor as null.
            AutoValue_UserOperationEvent.Builder builder = (AutoValue_UserOperationEvent.Builder) this;
            CommonParams2 commonParams = builder.commonParams;
            // Missing names accumulate with a leading space, so leaving both commonParams and
            // action unset gives "Missing required properties: commonParams action".
            String missing = "";
            if (commonParams == null) {
                missing = StringHelper.concat("", " commonParams");
            }
            if (builder.action == null) {
                missing = StringHelper.concat(missing, " action");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(StringHelper.concat("Missing required properties:", missing));
            }
            final AutoValue_UserOperationEvent userOperationEvent = new AutoValue_UserOperationEvent(builder.commonParams,
                    builder.action, builder.params, builder.type, builder.status, builder.operationType,
                    builder.operationDirection, builder.sessionId, builder.contentPackage);

            // check not null
            AppUtils.requireAllNotEmpty(new Object[]{userOperationEvent.action});
            return userOperationEvent;
        }

        public abstract Builder setCommonParams(CommonParams2 value);

        public abstract Builder setAction(String action);
    }
}
