package app.social.card

import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(private val presenter: ImpressionTracker<*>) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            presenter.checkImpression()
        }
    }

    /**
     * Also fires after layout changes, and checks run only while idle.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (presenter.recyclerView.getScrollState() == 0) {
            presenter.checkImpression()
        }
    }
}
