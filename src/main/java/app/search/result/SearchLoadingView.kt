/*
 * Puts a loading layout over the result list: setLoading(true) inflates it once and wraps the list
 * with it, and hideLoading unwraps it; setLoading(false) changes nothing.
 */
package app.search.result

import android.view.View
import app.profile.album.inflateLayout
import app.search.LayoutIds
import app.list.state.EmptyState
import app.watermark.view.WatermarkHelper2

class SearchLoadingView(private val recyclerView: View) : EmptyState {

    // Inflated on first use and reused afterwards
    private var loadingView: View? = null

    override fun setLoading(loading: Boolean) {
        if (loading) {
            if (loadingView == null) {
                loadingView = inflateLayout(recyclerView.context, LayoutIds.layout_search_loading)
            }
            WatermarkHelper2.wrapView(recyclerView, loadingView!!)
        }
    }

    /**
     * Does nothing if loading was never shown, because loadingView stays null until then.
     */
    override fun hideLoading() {
        if (loadingView != null) {
            WatermarkHelper2.unwrapView(recyclerView, loadingView!!)
        }
    }
}
