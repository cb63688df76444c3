package azeroth.sdk.middleware.core.logger;

/**
 * A custom statistic: a key and its value. The EventLogger that sends it reads the fields of CustomStatLogImpl.
 */
public abstract class CustomStatLog {
}
