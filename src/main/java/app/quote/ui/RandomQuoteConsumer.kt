/*
 * Takes the catalog and quote pair from the random lookup and gives its quote to the fragment with
 * code 1. Without a caller context, the pair is dropped.
 */
package app.quote.ui

import com.braderia.drabelia.bean.Quote
import io.reactivex.functions.Consumer

internal class RandomQuoteConsumer<T>(val presenter: RandomQuotePresenter) : Consumer<T> {
    override fun accept(t: T) {
        t as Pair<*, *>
        RandomQuotePresenter.getCallerContext(presenter)?.let { context ->
            context.fragment?.updateQuote(t.second as Quote, 1)
        }
    }
}
