/*
 * Retrofit service that loads the ad config by GET, sending each map entry as a query parameter.
 */
package app.ad.config

import retrofit2.http.GET
import retrofit2.http.QueryMap
import xyz.fenverio.ad.internal.network.AdConfigResult

interface AdConfigApi {
    @GET("/rest/o/ad/config/adConfig")
    suspend fun fetchAdConfig(@QueryMap params: Map<String, String>): AdConfigResult
}
