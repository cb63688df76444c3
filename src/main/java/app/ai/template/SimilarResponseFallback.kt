/*
 * When the same-material-count request fails, returns the response SimilarResponseSaver last
 * stored under KEY_SIMILAR_RESPONSE instead of the error.
 */
package app.ai.template

import app.ai.api.MaterialListResponse
import app.util2.JsonDiskCache
import io.reactivex.functions.Function

object SimilarResponseFallback : Function<Throwable, MaterialListResponse> {
    override fun apply(t: Throwable): MaterialListResponse {
        return (JsonDiskCache.get<MaterialListResponse>(KEY_SIMILAR_RESPONSE, MaterialListResponse::class.java)
                as MaterialListResponse)
    }
}
