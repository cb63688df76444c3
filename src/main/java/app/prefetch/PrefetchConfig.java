package app.prefetch;

import a.m.f.d0.c;

/**
 * Field values here are used unless a config overrides them.
 */
public class PrefetchConfig {

    @c("maxRetryCount")
    public int maxRetryCount = 3;

    @c("taskLimit")
    public int taskLimit = 200;

    @c("queueLimit")
    public int queueLimit = 12;

    /**
     * Prefetcher.updatePreload accepts only values below queueLimit and caps them at 5.
     */
    @c("concurrentLimit")
    public int concurrentLimit = 1;

    @c("preloadMs")
    public long preloadMs = 2000;

    @c("playConnectTimeOut")
    public int playConnectTimeOut = 5000;

    @c("playReadTimeOut")
    public int playReadTimeOut = 10000;

    @c("threadPriority")
    public int threadPriority = 5;

    @c("lowDevice")
    public int lowDevice = 0;

    public void setSource(ConfigSource source) {
        this.source = source;
    }

    @c("maxPlayerInstanceCount")
    public int maxPlayerInstanceCount = 10;

    public interface ConfigSource {

    }

    public ConfigSource source;

    @c("cacheMode")
    public int cacheMode = 5;

    /**
     * Mode 3 turns on useDataSize. Any mode other than 1 drops to 1 when no positive data size is
     * found at task creation.
     */
    @c("prefetchMode")
    public int prefetchMode = 2;

    @c("forceUseDataSize")
    public boolean forceUseDataSize = false;

    @c("hodorSpeedThresholdKbps")
    public long hodorSpeedThresholdKbps = 20000;


    @c("rateConfig")
    public String rateConfig;

    public void setRateConfig(String rateConfig) {
        this.rateConfig = rateConfig;
    }

    @c("isPauseByHodor")
    public boolean isPauseByHodor = true;

}
