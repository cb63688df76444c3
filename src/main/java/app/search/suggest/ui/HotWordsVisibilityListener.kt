/*
 * When the fragment reports it is not visible and no hot-word tags exist, asks HotWordsView to
 * load them again.
 */
package app.search.suggest.ui

import app.quote.fragment.VisibleHintFragment

class HotWordsVisibilityListener(private val owner: HotWordsView) : VisibleHintFragment.VisibilityListener {

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            return
        }
        if (owner.hotWordsLayout.childCount == 0) {
            owner.loadHotWords()
        }
    }
}
