/*
 * Holds a cache's name, total size limit and file-count limit, copied field by field from a
 * Builder whose public fields callers set directly.
 */
package app.cache.file;

public final class CacheConfig {

    public String name;
    public int maxSize;
    public int maxCount;

    /**
     * Copies the builder's values at construction, so later changes to the builder do not reach
     * this config.
     */
    public CacheConfig(Builder builder) {
        this.name = builder.name;
        this.maxSize = builder.maxSize;
        this.maxCount = builder.maxCount;
    }

    public int getMaxCount(){
        return this.maxCount;
    }


    public static class Builder {
        public String name;
        public int maxCount;
        public int maxSize;
    }
}
