package app.common.core.event;

/** Posted on the event bus to stop any music preview that is playing. */
public class StopMusicEvent {
}
