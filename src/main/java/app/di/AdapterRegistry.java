package app.di;

import app.inject.core.provider.api.ItemFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registrations of service interfaces, each key with the factories registered for it.
 */
public final class AdapterRegistry {
    public final Entries entries = new Entries();

    /** Adds a factory for key; registering the same factory class again replaces the old entry. */
    public synchronized <T> void register(Class<T> key, ItemFactory<? extends T> factory, int priority) {
        Collection<AdapterEntry> list = entries.map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            entries.map.put(key, list);
        }
        list.removeIf(e -> e.factory.getClass() == factory.getClass());
        list.add(new AdapterEntry(factory, priority));
    }

    /** Key to entries, in registration order. */
    public static final class Entries {
        final Map<Class, Collection<AdapterEntry>> map = new LinkedHashMap<>();

        public Map<Class, Collection<AdapterEntry>> asMap() {
            return Collections.unmodifiableMap(map);
        }
    }
}
