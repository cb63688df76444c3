/*
 * Requests quotes of the given catalog with the arguments 0 and 20. It maps the response through
 * CatalogQuoteMapper into that catalog paired with one random quote.
 */
package app.quote.ui

import app.mv.api2.ApiServices
import com.braderia.drabelia.bean.Catalog
import com.braderia.drabelia.bean.Quote
import io.reactivex.Observable
import io.reactivex.functions.Function

object CatalogQuoteFlatMapper : Function<Catalog, Observable<Pair<Catalog, Quote>>> {
    override fun apply(catalog: Catalog): Observable<Pair<Catalog, Quote>> {
        return ApiServices.getMasterApiService2().getQuotes(catalog.id, 0, 20)
                .map(CatalogQuoteMapper(catalog))
    }
}
