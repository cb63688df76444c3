// Stand-in for the outside media cache SDK's Source part (native, no registry serves it): it
// keeps the store it works on.
package app.media.cache;

import app.media.store.CacheStore;

public class CacheSource {
    public final CacheStore store;

    public CacheSource(CacheStore store) {
        this.store = store;
    }
}
