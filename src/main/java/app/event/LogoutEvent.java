package app.event;

/**
 * Posted on the EventBus when the user signs out of the message link; screens that show the
 * user's own data drop it.
 */
public class LogoutEvent {
}
