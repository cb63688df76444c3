/*
 * Pairs the fixed catalog with one quote drawn at random from each page response; an empty page
 * makes random() throw NoSuchElementException.
 */
package app.quote.ui

import app.net.response.PagedResponse
import com.braderia.drabelia.bean.Catalog
import com.braderia.drabelia.bean.Quote
import io.reactivex.functions.Function

internal class CatalogQuoteMapper(private val catalog: Catalog) : Function<PagedResponse<Quote>, Pair<Catalog, Quote>> {
    override fun apply(response: PagedResponse<Quote>): Pair<Catalog, Quote> {
        return Pair(catalog, response.getItems().random())
    }
}
