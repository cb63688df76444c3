package lib.support.android.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide events by key: {@link #post} hands the event to each listener registered under the
 * same key, on the posting thread.
 */
public final class EventBus {
    /** Gets the events posted under the key it was registered with. */
    public interface Listener {
        void onEvent(String key, Object event);
    }

    private static final Map<String, List<Listener>> LISTENERS = new HashMap<>();

    private EventBus() {
    }

    public static synchronized void register(String key, Listener listener) {
        List<Listener> list = LISTENERS.get(key);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(key, list);
        }
        list.add(listener);
    }

    public static synchronized void unregister(String key, Listener listener) {
        List<Listener> list = LISTENERS.get(key);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                LISTENERS.remove(key);
            }
        }
    }

    public static void post(String key, Object event) {
        List<Listener> copy;
        synchronized (EventBus.class) {
            List<Listener> list = LISTENERS.get(key);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (Listener listener : copy) {
            listener.onEvent(key, event);
        }
    }
}
