/*
 * Writes each same-material-count response to disk under KEY_SIMILAR_RESPONSE for the fallback to
 * read.
 */
package app.ai.template

import app.ai.api.MaterialListResponse
import app.util2.JsonDiskCache
import io.reactivex.functions.Consumer

object SimilarResponseSaver : Consumer<MaterialListResponse> {
    override fun accept(res: MaterialListResponse) {
        JsonDiskCache.put(KEY_SIMILAR_RESPONSE, res)
    }
}
