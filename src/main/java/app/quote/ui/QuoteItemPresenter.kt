/*
 * When dataBound is false, registers a QuoteBackHandler on a BaseActivity host, so a back press
 * hides the visible panel first.
 */
package app.quote.ui

import app.BaseActivity
import app.mvp.presenter.Presenter
import com.braderia.drabelia.bean.Quote

class QuoteItemPresenter : Presenter<Quote, QuoteContext>() {
    override fun onBind2(model: Quote, quoteContext: QuoteContext) {
        if (!dataBound) {
            val fragment = quoteContext.fragment
            val activity = fragment.activity
            if (activity is BaseActivity) {
                activity.insertBackPressListener(QuoteBackHandler(activity, fragment))
            }
        }
    }
}
