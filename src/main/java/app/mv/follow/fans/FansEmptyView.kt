/*
 * Load-state helper that fills the empty-list view with the no-fans image and the caller's text.
 * The ?. lookups leave the view unchanged when the layout lacks either child.
 */
package app.mv.follow.fans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.resources.R

/**
 * 粉丝列表空状态的图标与提示文字
 */
class FansEmptyView(fragment: BaseListFragment<*>, val emptyText: String) :
    LoadStateHelper(fragment) {
    override fun onEmptyViewCreated(emptyView: View) {
        emptyView.findViewById<ImageView>(R.id.empty_icon_view)
            ?.setImageResource(R.drawable.img_empty_content_nofans)
        emptyView.findViewById<TextView>(R.id.empty_tip_view)?.setText(emptyText)
    }
}
