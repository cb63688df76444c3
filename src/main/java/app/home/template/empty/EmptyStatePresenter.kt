/*
 * Supplies the list fragment's load-state helper with two layout resource ids: one for the
 * empty-list tip and one for the network error view.
 */
package app.home.template.empty

import app.dimens.LayoutIds
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

internal class EmptyStatePresenter(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {
    override fun getEmptyLayoutId(): Int {
        return LayoutIds.layout_library_tempty_tip
    }

    override fun getErrorLayoutId(): Int {
        return LayoutIds.network_error_view
    }
}
