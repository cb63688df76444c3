// Stand-in for the outside media cache SDK's writer (native, no registry serves it): it keeps the
// store and the context it writes with.
package app.media.cache;

import android.content.Context;

import app.media.store.CacheStore;

public class CacheWriter {
    public final CacheStore store;
    public final Context context;

    public CacheWriter(CacheStore store, Context context) {
        this.store = store;
        this.context = context;
    }
}
