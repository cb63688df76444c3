package sdk.ads.kit

import xyz.fenverio.ad.core.exception.AdLoadError
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

/**
 * Turns the failures of every platform tried for one placement into the error the caller gets:
 * no failure at all means no platform filled (NoAd); a single load error is passed on as it is;
 * anything else becomes FetchFailed naming each platform and its cause.
 */
val defaultLoadErrorFactory: (List<Pair<AdPlatformConfig, Throwable>>) -> Throwable = { errors ->
    val single = errors.singleOrNull()?.second
    when {
        errors.isEmpty() -> AdLoadError.NoAd
        single is AdLoadError -> single
        else -> AdLoadError.FetchFailed(errors.joinToString { (config, error) -> "${config.platform}: ${error.message}" })
    }
}
