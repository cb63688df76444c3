package app.player.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of the media cache, made once before the cache starts: the cache size limit and the
 * share of it that prefetching may use.
 */
public class CacheInitializer {
    private static final CacheInitializer INSTANCE = new CacheInitializer();

    public final Map<String, Object> cacheOption = new HashMap<>();
    private boolean initialized;

    public static CacheInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        cacheOption.put("cacheBytesLimit", 512L * 1024 * 1024);
        cacheOption.put("prefetchShare", 0.5f);
    }
}
