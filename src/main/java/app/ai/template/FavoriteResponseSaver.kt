/*
 * Writes each matched-template response that arrives to disk under KEY_FAVORITE_RESPONSE, for
 * FavoriteResponseFallback to read.
 */
package app.ai.template

import app.ai.api.MatchedTypeListResponse
import app.util2.JsonDiskCache
import io.reactivex.functions.Consumer

object FavoriteResponseSaver : Consumer<MatchedTypeListResponse> {
    override fun accept(res: MatchedTypeListResponse) {
        JsonDiskCache.put(KEY_FAVORITE_RESPONSE, res)
    }
}
