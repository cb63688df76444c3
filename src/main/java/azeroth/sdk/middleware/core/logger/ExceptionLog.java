package azeroth.sdk.middleware.core.logger;

/**
 * An exception event: its message and the name of its type constant. The EventLogger that sends it reads the fields of ExceptionLogImpl.
 */
public abstract class ExceptionLog {
}
