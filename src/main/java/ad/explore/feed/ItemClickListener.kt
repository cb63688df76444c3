/*
 * Forwards every click to the owning ExploreTabPresenter's openTab.
 */
package ad.explore.feed

import android.view.View

class ItemClickListener(private val owner: ExploreTabPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.openTab()
    }
}
