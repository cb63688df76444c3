package azeroth.sdk.middleware.core.logger;

/**
 * The built CustomProtoLog: plain fields read by the EventLogger that sends it.
 */
public class CustomProtoLogImpl extends CustomProtoLog {
    public final String type;
    public final byte[] payload;
    public final LogCommonParams commonParams;

    public CustomProtoLogImpl(String type, byte[] payload, LogCommonParams commonParams) {
        this.type = type;
        this.payload = payload;
        this.commonParams = commonParams;
    }
}
