package app.ad.config

import k0.j0.f
import k0.j0.t
import xyz.fenverio.ad.internal.network.AdConfigResult

/**
 * Suspending endpoint that returns the ad config for the given parameter map.
 */
interface AdConfigApi {
    @f("/rest/o/ad/config/adConfig")
    suspend fun fetchAdConfig(@t params: Map<String, String>): AdConfigResult
}
