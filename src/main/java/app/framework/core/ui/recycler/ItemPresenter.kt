package app.framework.core.ui.recycler

import android.view.View
import android.view.ViewGroup

/**
 * One kind of row of a [BaseRecyclerAdapter]: makes the row's view and binds a model of type M
 * into it. The adapter registers it under the hash code of M's class.
 */
abstract class ItemPresenter<M> {
    abstract fun createView(parent: ViewGroup): View

    abstract fun bind(view: View, model: M, position: Int)
}
