package app.core.event.key;

/**
 * Builds an event key from a base name and the parts appended to it ("BASE_3"), so listeners of
 * one request get only that request's events.
 */
public final class EventKeyBuilder {
    private final StringBuilder key;

    private EventKeyBuilder(String base) {
        key = new StringBuilder(base);
    }

    public static EventKeyBuilder create(String base) {
        return new EventKeyBuilder(base);
    }

    public EventKeyBuilder append(Object part) {
        key.append('_').append(part);
        return this;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
