/*
 * Drives the text style control. On each bind, the style view and its icon are enabled only when
 * CommonUtils.hasQuoteText holds for the quote. A click opens TextEffectFragment with a
 * StyleSelectListener, which routes the chosen effect to the caller's listener.
 */
package app.quote.ui

import android.view.View
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds
import app.texteffect.TextEffectFragment
import app.util6.CommonUtils
import com.braderia.drabelia.bean.Quote

class StylePresenter : Presenter<Quote, QuoteContext>() {
    private val styleView by lazyView<View>(ResourceIds.style_view)
    private val styleIconView by lazyView<View>(ResourceIds.style_icon_view)

    companion object {
        @JvmStatic
        fun onStyleClicked(presenter: StylePresenter) {
            // Any link of this chain may be null, for example before binding or after the fragment
            // leaves its activity; the click then does nothing and logs nothing.
            presenter.callerContext?.fragment?.activity?.let { activity ->
                val param = mapOf("source" to "quote")
                Analytics.log("Click", "ClickTextStyle", param)
                TextEffectFragment.show(activity, StyleSelectListener(presenter))
            }
        }

        @JvmStatic
        fun getCallerContext(presenter: StylePresenter) : QuoteContext? {
            return presenter.callerContext
        }
    }

    override fun onBind2(model: Quote, quoteContext: QuoteContext) {
        // Runs on every bind, so the rebind in updateQuote keeps the control in step with the
        // current quote.
        val isQuoteEnabled = CommonUtils.hasQuoteText(model)
        requireStyleView().isEnabled = isQuoteEnabled
        styleIconView.isEnabled = isQuoteEnabled
    }

    override fun onCreate() {
        styleView.setOnClickListener {
            onStyleClicked(this)
        }
    }

    private fun requireStyleView(): View {
        return styleView
    }

}
