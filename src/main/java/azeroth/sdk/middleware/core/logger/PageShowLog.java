package azeroth.sdk.middleware.core.logger;

/**
 * A page shown: its name and identity, and the names of its status, action type and page type constants. The EventLogger that sends it reads the fields of PageShowLogImpl.
 */
public abstract class PageShowLog {
}
