package lib.event;

/** How often recorded events are handed on, and whether recording is on. */
public class EventConfig {
    public boolean eventEnabled = true;
    public long uploadIntervalMs = 60_000L;
}
