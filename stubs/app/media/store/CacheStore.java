// Stand-in for the outside media cache SDK's store (native, no registry serves it): the object
// the source, writer and cleaner share.
package app.media.store;

public class CacheStore {
    public CacheStore() {
    }
}
