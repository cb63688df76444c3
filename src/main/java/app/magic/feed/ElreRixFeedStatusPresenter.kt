/*
 * Supplies the loading, empty and error layouts for the feed list, and wires the error view's
 * retry button, when present, to reload and refresh the list.
 */
package app.magic.feed

import android.view.View
import app.magic.R
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

class ElreRixFeedStatusPresenter(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {

	fun onLoadChanged(isLoading: Boolean) {
		fragment.loadData()
	}

	override fun getLoadingLayoutId(): Int {
		return R.layout.layout_default_loading
	}

	override fun getEmptyLayoutId(): Int {
		return R.layout.layout_feed_empty_tip
	}

	override fun getErrorLayoutId(): Int {
		return R.layout.layout_feed_error_tip
	}

	override fun bindErrorView(errorView: View, error: Throwable?) {
		val retry = errorView.findViewById<View>(R.id.retry_view)
		retry?.setOnClickListener {
			fragment.loadData()
			fragment.tryRefresh()
		}

	}
}
