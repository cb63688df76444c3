package app.prefetch.config;

import app.prefetch.PrefetchConfig;

import com.google.gson.annotations.SerializedName;

/**
 * A prefetch config of one type with its limits per network: Wi-Fi (network type 1) and mobile
 * (any other). Read from the "ksPrefetch" remote config; the defaults apply without it.
 */
public class PrefetchSpec extends PrefetchConfig {
    @SerializedName("type")
    public int type;

    @SerializedName("wifiPreloadMs")
    public long wifiPreloadMs = 4000;

    @SerializedName("mobilePreloadMs")
    public long mobilePreloadMs = 2000;

    @SerializedName("wifiConcurrentLimit")
    public int wifiConcurrentLimit = 2;

    @SerializedName("mobileConcurrentLimit")
    public int mobileConcurrentLimit = 1;

    /** Bytes of a source's head fetched per second of preload. */
    @SerializedName("bytesPerSecond")
    public long bytesPerSecond = 200 * 1024;

    public long getPreloadMs(int netType) {
        return netType == 1 ? wifiPreloadMs : mobilePreloadMs;
    }

    public int getConcurrentLimit(int netType) {
        return netType == 1 ? wifiConcurrentLimit : mobileConcurrentLimit;
    }

    /** The head size to fetch for the network's preload time, e.g. 4000 ms at 200 KB/s: 800 KB. */
    public long getPreloadDataSize(int netType) {
        return getPreloadMs(netType) * bytesPerSecond / 1000;
    }
}
