/*
 * Clears the quote when the none view is clicked. It logs the click and passes an empty Quote with
 * code 0 to updateQuote, which rebinds the panel and tells the listener.
 */
package app.quote.ui

import android.view.View
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds
import com.braderia.drabelia.bean.Quote

class NoneQuotePresenter : Presenter<Quote, QuoteContext>() {
    companion object {
        @JvmStatic
        fun handleNoneClick(presenter: NoneQuotePresenter) {
            presenter.clearQuote()
        }
    }

    private val noneView by lazyView<View>(ResourceIds.none_view)

    override fun onCreate() {
        noneView.setOnClickListener { handleNoneClick(this) }
    }

    private fun clearQuote() {
        Analytics.logClick("DeleteQuote")
        callerContext?.fragment?.updateQuote(Quote(), 0)
    }
}
