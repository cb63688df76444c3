/*
 * Provides the build step for page events. It fills an empty identity from the page name, reports
 * every missing required property in one exception, and only then creates the event.
 * JsBridgeReporter.reportPage relies on the identity fallback by starting each builder with an
 * empty identity.
 */
package app.jsbridge.event;

import app.util6.CommonUtils;
import app.util3.AppUtils;
import app.support.text.StringHelper;

public abstract class BaseEvent {

    public abstract static class Builder {
        public BaseEvent build() {
            // Because of this cast, build() works only when the concrete builder is
            // AutoValue_PageEvent.Builder; any other subclass fails here with ClassCastException.
            AutoValue_PageEvent.Builder builder = (AutoValue_PageEvent.Builder) this;
            String identity = builder.identity;
            if (identity == null) {
                throw new IllegalStateException("Property \"identity\" has not been set");
            }
            // set default identity
            if (CommonUtils.isEmptyText(identity)) {
                String name = builder.name;
                if (name == null) {
                    throw new IllegalStateException("Property \"name\" has not been set");
                }
                setIdentity(name);
            }

            CommonParams2 commonParams = builder.commonParams;
            String missing = "";
            if (commonParams == null) {
                missing = StringHelper.concat("", " commonParams");
            }
            if (builder.name == null) {
                missing = StringHelper.concat(missing, " name");
            }
            if (builder.identity == null) {
                missing = StringHelper.concat(missing, " identity");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(StringHelper.concat("Missing required properties:", missing));
            }
            final AutoValue_PageEvent baseEvent = new AutoValue_PageEvent(builder.commonParams, builder.name, builder.identity,
                    builder.params, builder.contentPackage, builder.action, builder.status, builder.pageType, builder.timeCost);

            // check not null
            AppUtils.requireAllNotEmpty(new Object[]{baseEvent.name, baseEvent.identity});
            return baseEvent;
        }

        public abstract Builder setIdentity(String value);
    }
}
