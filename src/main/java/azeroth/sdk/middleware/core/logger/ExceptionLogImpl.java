package azeroth.sdk.middleware.core.logger;

/**
 * The built ExceptionLog: plain fields read by the EventLogger that sends it.
 */
public class ExceptionLogImpl extends ExceptionLog {
    public final String message;
    public final String type;
    public final LogCommonParams commonParams;

    public ExceptionLogImpl(String message, String type, LogCommonParams commonParams) {
        this.message = message;
        this.type = type;
        this.commonParams = commonParams;
    }
}
