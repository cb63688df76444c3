package app.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The message SDK's event channel: posts go to the app's default EventBus, where the SDK's
 * session clients and the app's screens listen.
 */
public final class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher(EventBus.getDefault());

    private final EventBus bus;

    private EventDispatcher(EventBus bus) {
        this.bus = bus;
    }

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.post(event);
    }
}
