/*
 * Calls checkImpression when scrolling stops, and on any scroll callback that arrives while the
 * list is already idle, such as a programmatic jump, so checks happen only at rest.
 */
package app.social.card

import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(private val presenter: ImpressionTracker<*>) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.checkImpression()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (presenter.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.checkImpression()
        }
    }
}
