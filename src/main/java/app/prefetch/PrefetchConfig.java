/*
 * Holds the prefetcher's tunable settings with their defaults, and Gson maps their JSON names
 * through the SerializedName annotations. PrefetchTask reads prefetchMode and forceUseDataSize
 * when a task is built, and Prefetcher.updatePreload writes preloadMs and concurrentLimit while
 * running.
 */
package app.prefetch;

import com.google.gson.annotations.SerializedName;

public class PrefetchConfig {

    @SerializedName("maxRetryCount")
    public int maxRetryCount = 3;

    @SerializedName("taskLimit")
    public int taskLimit = 200;

    @SerializedName("queueLimit")
    public int queueLimit = 12;

    /**
     * The prefetcher's updatePreload accepts only values below queueLimit and caps them at 5.
     */
    @SerializedName("concurrentLimit")
    public int concurrentLimit = 1;

    /**
     * Prefetcher.updatePreload replaces this only with a positive value taken from the current
     * spec.
     */
    @SerializedName("preloadMs")
    public long preloadMs = 2000;

    @SerializedName("playConnectTimeOut")
    public int playConnectTimeOut = 5000;

    @SerializedName("playReadTimeOut")
    public int playReadTimeOut = 10000;

    @SerializedName("threadPriority")
    public int threadPriority = 5;

    @SerializedName("lowDevice")
    public int lowDevice = 0;

    public void setSource(ConfigSource source) {
        this.source = source;
    }

    @SerializedName("maxPlayerInstanceCount")
    public int maxPlayerInstanceCount = 10;

    public interface ConfigSource {
        /** The cache key for a source url. */
        String key(String url);
    }

    public ConfigSource source;

    @SerializedName("cacheMode")
    public int cacheMode = 5;

    /**
     * Mode 1 forces prefetch type 1 outright. Any other mode is kept only when the task's
     * whole-source size query is positive, and mode 3 also turns on useDataSize.
     */
    @SerializedName("prefetchMode")
    public int prefetchMode = 2;

    /**
     * When true, PrefetchTask uses its fallback sizes even if prefetchMode is not 3.
     */
    @SerializedName("forceUseDataSize")
    public boolean forceUseDataSize = false;

    @SerializedName("hodorSpeedThresholdKbps")
    public long hodorSpeedThresholdKbps = 20000;


    @SerializedName("rateConfig")
    public String rateConfig;

    public void setRateConfig(String rateConfig) {
        this.rateConfig = rateConfig;
    }

    @SerializedName("isPauseByHodor")
    public boolean isPauseByHodor = true;

}
