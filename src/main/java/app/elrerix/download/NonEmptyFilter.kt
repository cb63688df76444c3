/*
 * Passes a model list response only when its data list is non-null and holds at least one item.
 */
package app.elrerix.download

import app.magic.model.json.ElreRixModelJson
import app.net.response.ListResponse
import io.reactivex.functions.Predicate

object NonEmptyFilter : Predicate<ListResponse<ElreRixModelJson>> {

    override fun test(response: ListResponse<ElreRixModelJson>): Boolean {
        val list = response.data
        return list != null && !list.isEmpty()
    }
}
