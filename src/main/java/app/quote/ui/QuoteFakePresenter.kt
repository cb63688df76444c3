/*
 * Hides the quote fragment when this presenter's view, the fake_view child, is tapped. Nothing
 * happens before a caller context is bound, or when the fragment has no activity.
 */
package app.quote.ui

import app.mvp.presenter.Presenter
import app.quote.QuoteFragment
import com.braderia.drabelia.bean.Quote

class QuoteFakePresenter : Presenter<Quote, QuoteContext>() {
    override fun onCreate() {
        view.setOnClickListener {
            callerContext?.let {
                val fragment: QuoteFragment? = callerContext?.fragment
                if (fragment != null) {
                    val activity = fragment?.activity
                    if (activity != null) {
                        QuoteFragment.hideQuoteFragment(activity)
                    }
                }
            }
        }
    }
}
