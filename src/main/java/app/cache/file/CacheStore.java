package app.cache.file;

/**
 * Cache container.
 */
public interface CacheStore {

}
