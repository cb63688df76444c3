package app.prefetch.source;

/**
 * A source to prefetch. The prefetcher numbers sources as they are added (id); the key names the
 * source, and two sources with the same non-empty key are the same source.
 */
public abstract class DataSource {
    public int id;
    public String key;
    /** Weight class of the task made for this source: 1 and 2 run before 3 and 4. */
    public int priority;

    public String getKey() {
        return key;
    }

    /** 1 for a single file (progressive), 2 for a multi-rate manifest. */
    public abstract int getType();
}
