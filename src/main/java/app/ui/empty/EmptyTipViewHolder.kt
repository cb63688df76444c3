/*
 * Customises the list's empty state by setting the template empty tip text on the created empty
 * view; the !! throws if that view lacks empty_tip_view.
 */
package app.ui.empty

import android.view.View
import android.widget.TextView
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.resources.ResourceIds
import app.resources.ResourceIds2

class EmptyTipViewHolder(listFragment: BaseListFragment<*>) : LoadStateHelper(listFragment) {

    override fun onEmptyViewCreated(view: View) {
        val emptyTipView = view.findViewById<TextView>(ResourceIds.empty_tip_view)!!
        emptyTipView.setText(ResourceIds2.template_empty_tip)
    }

}
