/*
 * After every data change, for refresh and load-more alike, posts checkImpression on the
 * RecyclerView's queue to run 300 ms later.
 */
package app.social.card

import app.ui.paging.PageListenerAdapter

class VisibilityDelayListener(private val presenter: ImpressionTracker<*>)
    : PageListenerAdapter() {

    override fun onDataChanged(isRefresh: Boolean, isLoadMore: Boolean) {
        presenter.recyclerView.postDelayed(object : Runnable {
            override fun run() {
                this@VisibilityDelayListener.presenter.checkImpression()
            }
        }, 300L)
    }
}
