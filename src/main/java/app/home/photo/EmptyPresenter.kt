/*
 * Fills the list's empty view with the photo tip text when the base load-state helper creates it.
 */
package app.home.photo

import android.view.View
import android.widget.TextView
import app.home.R
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

class EmptyPresenter(fragment: BaseListFragment<*>) :
    LoadStateHelper(fragment) {
    override fun onEmptyViewCreated(emptyView: View) {
        // The !! fails fast if the empty layout has no empty_tip_view.
        emptyView.findViewById<TextView>(R.id.empty_tip_view)!!.setText(R.string.photo_empty_tip)
    }
}
