/*
 * Back press handler: while the quote fragment is visible, it hides it and reports the press as
 * handled; otherwise it returns false.
 */
package app.quote.ui

import app.BackPressListener
import app.BaseActivity
import app.quote.QuoteFragment

class QuoteBackHandler(val host: BaseActivity, val fragment: QuoteFragment) : BackPressListener {
    override fun onBackPressed(): Boolean {
        if (fragment.isVisible) {
            QuoteFragment.hideQuoteFragment(host)
            return true
        }
        return false
    }
}
