package azeroth.sdk.middleware.core.logger;

/**
 * The built CustomStatLog: plain fields read by the EventLogger that sends it.
 */
public class CustomStatLogImpl extends CustomStatLog {
    public final String key;
    public final String value;
    public final LogCommonParams commonParams;

    public CustomStatLogImpl(String key, String value, LogCommonParams commonParams) {
        this.key = key;
        this.value = value;
        this.commonParams = commonParams;
    }
}
