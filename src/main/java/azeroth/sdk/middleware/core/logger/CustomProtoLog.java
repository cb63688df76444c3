package azeroth.sdk.middleware.core.logger;

/**
 * A custom event whose payload is a serialized proto of the given type. The EventLogger that sends it reads the fields of CustomProtoLogImpl.
 */
public abstract class CustomProtoLog {
}
