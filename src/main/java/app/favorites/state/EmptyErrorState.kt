package app.favorites.state

import app.dimens.LayoutIds
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

/**
 * Overrides only the empty and error layout ids of LoadStateHelper.
 */
class EmptyErrorState(listFragment: BaseListFragment<*>) : LoadStateHelper(listFragment) {

    override val emptyLayoutId: Int
        get() = LayoutIds.layout_feature_empty_tip

    override val errorLayoutId: Int
        get() = LayoutIds.network_error_view

}
