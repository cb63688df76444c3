package app.mediacache.util;

/**
 * Cache keys of the media cache. The app's players cache a source under its url (each
 * DataSource.Builder sets cacheKey to the video url), so prefetching under the same key lets a
 * player find what was fetched ahead of it.
 */
public final class CacheKeyUtils {
    private CacheKeyUtils() {
    }

    public static String getCacheKey(String url) {
        return url;
    }
}
