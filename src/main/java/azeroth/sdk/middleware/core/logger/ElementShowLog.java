package azeroth.sdk.middleware.core.logger;

/**
 * An element shown on the page: its action, params and details. The EventLogger that sends it reads the fields of ElementShowLogImpl.
 */
public abstract class ElementShowLog {
}
