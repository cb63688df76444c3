package app.ad.api.core.result;

import xyz.fenverio.ad.core.internal.config.AdPlatformConfig;

/**
 * What a platform hands back for one ad request: where the ad came from and the platform config
 * it was requested with.
 */
public interface AdLoadResult {

    /** The mediation adapter that filled the ad, or null when the platform does not say. */
    String getAdSource();

    /** The platform config the ad was loaded with. */
    AdPlatformConfig platformConfig();
}
