/*
 * Fetches a random quote when the random view is clicked. It loads the catalogs, picks one at
 * random, loads quotes of that catalog and picks one of them. The result reaches
 * RandomQuoteConsumer on the main thread.
 */
package app.quote.ui

import android.view.View
import app.analytics.Analytics
import app.mv.api2.ApiServices
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.profile.album.lazyView
import app.res3.ResourceIds
import com.braderia.drabelia.bean.Quote

class RandomQuotePresenter: Presenter<Quote, QuoteContext>() {
    companion object {
        @JvmStatic
        fun onRandomClicked(presenter: RandomQuotePresenter) {
            presenter.pickRandomQuote()
        }

        @JvmStatic
        fun getCallerContext(presenter: RandomQuotePresenter): QuoteContext ?{
            return presenter.callerContext
        }
    }

    private val randomView by lazyView<View>(ResourceIds.random_view)

    override fun onCreate() {
        randomView.setOnClickListener {onRandomClicked(this)}
    }

    private fun pickRandomQuote() {
        Analytics.logClick("RandomQuote")
        ApiServices.getMasterApiService2()
                .getCatalogs()
                .map(CatalogExtractor)
                .flatMap(CatalogQuoteFlatMapper)
                .observeOn(RxSchedulers.mainScheduler)
                .compose(callerContext!!.fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(RandomQuoteConsumer(this), QuietErrorConsumer)
    }
}
