/*
 * Receives the effect picked in TextEffectFragment and passes it to the QuoteSelectListener from
 * the presenter's caller context; without a bound context, the choice is dropped.
 */
package app.quote.ui

import app.quote.QuoteFragment.QuoteSelectListener
import app.texteffect.TextEffectFragment
import org.wysaid.nativePort.CGESubTitleEffect

class StyleSelectListener(val presenter: StylePresenter) : TextEffectFragment.TextEffectListener{
    override fun onEffectSelected(type: CGESubTitleEffect.EffectType) {
        val listener: QuoteSelectListener? = StylePresenter.getCallerContext(presenter = presenter)?.listener
        if (listener != null) {
            listener.onEffectTypeSelected(type)
        }
    }
}
