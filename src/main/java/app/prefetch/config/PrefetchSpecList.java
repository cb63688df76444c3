package app.prefetch.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The "ksPrefetch" remote config: one spec per prefetcher type. */
public class PrefetchSpecList {
    @SerializedName("configs")
    public List<PrefetchSpec> configs;
}
