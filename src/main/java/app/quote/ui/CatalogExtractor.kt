/*
 * Picks one catalog at random from a list response; an empty list makes random() throw.
 */
package app.quote.ui

import app.net.response.ListResponse
import com.braderia.drabelia.bean.Catalog
import io.reactivex.functions.Function

object CatalogExtractor : Function<ListResponse<Catalog>, Catalog> {
    override fun apply(response: ListResponse<Catalog>): Catalog {
        return response.getItems().random()
    }
}
