package app.prefetch;

/**
 * Where PrefetchLog sends the prefetcher's log lines.
 */
public interface LogListener {
    void info(String tag, String message);

    void error(String tag, String message, Throwable e);
}
