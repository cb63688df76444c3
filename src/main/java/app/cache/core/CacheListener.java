package app.cache.core;

/**
 * Callbacks of the media cache while a source is fetched: progress of the bytes cached, the whole
 * source cached, one fragment cached, a failure, or a cancel.
 */
public interface CacheListener {
    void onProgress(CacheReceipt cacheReceipt);

    void onCompleted(CacheReceipt cacheReceipt);

    void onFragmentCompleted(CacheReceipt cacheReceipt);

    void onFailed(CacheReceipt cacheReceipt);

    void onCancelled(CacheReceipt cacheReceipt);
}
