package app.cache.core;

/**
 * State of one cached source: its cache key, the amount cached so far and the whole amount.
 */
public class CacheReceipt {
    public final String key;
    public final long current;
    public final long total;

    public CacheReceipt(String key, long current, long total) {
        this.key = key;
        this.current = current;
        this.total = total;
    }

    @Override
    public String toString() {
        return "CacheReceipt{" + key + ", " + current + "/" + total + "}";
    }
}
