package azeroth.sdk.middleware.core.logger;

/**
 * The built ElementShowLog: plain fields read by the EventLogger that sends it.
 */
public class ElementShowLogImpl extends ElementShowLog {
    public final String action;
    public final String params;
    public final String details;
    public final LogCommonParams commonParams;

    public ElementShowLogImpl(String action, String params, String details, LogCommonParams commonParams) {
        this.action = action;
        this.params = params;
        this.details = details;
        this.commonParams = commonParams;
    }
}
