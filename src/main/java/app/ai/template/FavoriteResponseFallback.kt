/*
 * When the matched-template request fails, returns the response FavoriteResponseSaver last stored
 * under KEY_FAVORITE_RESPONSE instead of the error.
 */
package app.ai.template

import app.ai.api.MatchedTypeListResponse
import app.util2.JsonDiskCache
import io.reactivex.functions.Function

object FavoriteResponseFallback : Function<Throwable, MatchedTypeListResponse> {
    override fun apply(t: Throwable): MatchedTypeListResponse {
        return (JsonDiskCache.get<MatchedTypeListResponse>(KEY_FAVORITE_RESPONSE, MatchedTypeListResponse::class.java)
                as MatchedTypeListResponse)
    }
}
