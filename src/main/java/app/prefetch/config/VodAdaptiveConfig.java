package app.prefetch.config;

import com.google.gson.annotations.SerializedName;

/**
 * The player's rate-adaption config ("vodAdaptive" in the "ksvodplayer" remote config); the rate
 * config text is handed to the prefetcher as is. The shared instance holds the built-in default.
 */
public class VodAdaptiveConfig {
    public static VodAdaptiveConfig instance = new VodAdaptiveConfig();

    @SerializedName("rateConfig")
    public String rateConfig = "{\"rate_addapt_type\":1,\"bandwidth_estimation_type\":1}";

    public String getRateConfig() {
        return rateConfig;
    }
}
