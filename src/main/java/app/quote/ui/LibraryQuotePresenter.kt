/*
 * Opens the quote library when its view is clicked. openChooser starts QuoteChooseActivity with
 * the current quote under the QUOTE extra. It also registers a QuoteChooseCallback for the same
 * request code, which feeds the picked quote back to the fragment. Nothing happens unless the
 * presenter has a caller context whose fragment is attached to a BaseActivity.
 */
package app.quote.ui

import android.content.Intent
import android.view.View
import app.BaseActivity
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds
import com.kwai.mv.activity.QuoteChooseActivity
import com.braderia.drabelia.bean.Quote

class LibraryQuotePresenter : Presenter<Quote, QuoteContext>() {
    companion object {
        @JvmStatic
        fun openChooser(presenter: LibraryQuotePresenter) {
            getCallerContext(presenter)?.fragment?.let { fragment ->
                (fragment.activity as? BaseActivity)?.let { activity ->
                    val request = 0x1003
                    Analytics.logClick("ChooseQuote")
                    activity.startActivityForResult(
                            Intent(activity, QuoteChooseActivity::class.java)
                                    .putExtra("QUOTE", presenter.model), request)
                    // A new callback is added on each click, each tied to this presenter.
                    activity.addActivityResultListener(
                            QuoteChooseCallback(presenter, activity, activity, request))
                }
            }
        }

        @JvmStatic
        fun getCallerContext(presenter: LibraryQuotePresenter): QuoteContext? {
            return presenter.callerContext
        }
    }

    private val libraryView by lazyView<View>(ResourceIds.library_view)

    override fun onCreate() {
        libraryView.setOnClickListener { openChooser(this) }
    }
}
