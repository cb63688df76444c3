/*
 * Supplies the empty-tip and network-error layouts that LoadStateHelper shows for a list fragment.
 */
package app.favorites.state

import app.dimens.LayoutIds
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

class EmptyErrorState(listFragment: BaseListFragment<*>) : LoadStateHelper(listFragment) {

    override fun getEmptyLayoutId(): Int = LayoutIds.layout_feature_empty_tip

    override fun getErrorLayoutId(): Int = LayoutIds.network_error_view

}
