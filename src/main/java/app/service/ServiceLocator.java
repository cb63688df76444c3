package app.service;

import app.di.AdapterEntry;
import com.velbeno.utility.singleton.SingletonConfig;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the one implementation of a service interface. The implementations are the ones
 * {@link SingletonConfig} registers; each is made by its factory on first request and kept.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /** The implementation registered for type (made on the first call). */
    public static <T> T get(Class<T> type) {
        Object instance = sInstances.get(type);
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                instance = sInstances.get(type);
                if (instance == null) {
                    instance = create(type);
                    sInstances.put(type, instance);
                }
            }
        }
        return type.cast(instance);
    }

    /** Same as {@link #get}. */
    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    /** Same as {@link #get}. */
    public static <T> T locate(Class<T> type) {
        return get(type);
    }

    /** Same as {@link #get}. */
    public static <T> T resolve(Class<T> type) {
        return get(type);
    }

    private static Object create(Class<?> type) {
        Map<Class, Collection<AdapterEntry>> config = SingletonConfig.getConfig();
        Collection<AdapterEntry> entries = config.get(type);
        AdapterEntry best = null;
        if (entries != null) {
            for (AdapterEntry entry : entries) {
                if (best == null || entry.priority > best.priority) {
                    best = entry;
                }
            }
        }
        if (best == null) {
            throw new IllegalStateException("No implementation registered for " + type.getName());
        }
        return best.factory.create();
    }
}
