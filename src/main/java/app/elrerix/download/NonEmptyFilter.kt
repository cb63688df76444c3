package app.elrerix.download

import app.elrerix.download.api.ModelMeta
import app.net.response.ListResponse
import io.reactivex.functions.Predicate

object NonEmptyFilter : Predicate<ListResponse<ModelMeta>> {

    override fun test(response: ListResponse<ModelMeta>): Boolean {
        // Rejects a null or empty data list, so later consumers can read data directly.
        val list = response.data
        return list != null && !list.isEmpty()
    }
}
