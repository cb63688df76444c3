package app.prefetch.source;

/**
 * A single-file source: its url and how many bytes of its head to prefetch (0 or less: the
 * prefetcher fills in the size for the network).
 */
public class ProgressiveSource extends DataSource {
    public String url;
    public long dataSize;

    public ProgressiveSource(String key, String url, int priority) {
        this.key = key;
        this.url = url;
        this.priority = priority;
    }

    @Override
    public int getType() {
        return 1;
    }
}
