/*
 * Supplies a list fragment's load-state views: the default loading layout, and an empty view that
 * shows the net album icon and the given tip text.
 */
package app.album.media

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.album.R
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper

class EmptyViewPresenter(fragment: BaseListFragment<*>, private val emptyTip: String) : LoadStateHelper(fragment) {
    @LayoutRes
    override fun getLoadingLayoutId(): Int {
        return R.layout.layout_default_loading
    }

    override fun onEmptyViewCreated(emptyView: View) {
        // Both ids must exist in the empty layout, because each !! throws if its view is missing.
        emptyView.findViewById<ImageView>(R.id.empty_icon_view)!!.setImageResource(R.drawable.img_empty_net_album)
        val emptyTipTextView = emptyView.findViewById<TextView>(R.id.empty_tip_view)!!
        emptyTipTextView.text = emptyTip
    }
}
