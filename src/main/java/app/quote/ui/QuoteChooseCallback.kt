/*
 * Handles the library picker's result. A Quote under SELECT_QUOTE goes to the fragment with code
 * 2. A null intent, a missing extra or a value of another type is ignored.
 */
package app.quote.ui

import android.content.Intent
import app.ActivityResultHandler
import app.BaseActivity
import com.braderia.drabelia.bean.Quote

class QuoteChooseCallback(
        val presenter: LibraryQuotePresenter,
                          activity: BaseActivity,
                          host: BaseActivity,
                          request: Int) : ActivityResultHandler(host, request) {
    override fun onResult(data: Intent?) {
        val quote = data?.getSerializableExtra("SELECT_QUOTE")
        // The is check both filters the value and smart-casts it, so no explicit cast can fail.
        if (quote is Quote) {
            LibraryQuotePresenter.getCallerContext(presenter)?.let { context: QuoteContext ->
                context.fragment?.updateQuote(quote, 2)
            }
        }
    }
}
