// Stand-in for the outside media cache SDK's Cleaner part (native, no registry serves it): it
// keeps the store it works on.
package app.media.cache;

import app.media.store.CacheStore;

public class CacheCleaner {
    public final CacheStore store;

    public CacheCleaner(CacheStore store) {
        this.store = store;
    }
}
