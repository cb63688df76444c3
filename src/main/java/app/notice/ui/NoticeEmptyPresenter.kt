/*
 * Replaces the generic empty state with a notice-specific image and tip once the empty view has
 * been created.
 */
package app.notice.ui

import a.a.a.messages.DrawableIds
import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds
import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class NoticeEmptyPresenter(listFragment: BaseListFragment<*>) : LoadStateHelper(listFragment) {
    override fun onEmptyViewCreated(emptyView: View) {
        // The non-null assertions require the empty layout to contain both empty_icon_view and
        // empty_tip_view.
        emptyView.findViewById<ImageView>(ViewIds.empty_icon_view)!!.setImageResource(DrawableIds.img_empty_notice)
        emptyView.findViewById<TextView>(ViewIds.empty_tip_view)!!.setText(StringResources.notice_empty_tip)
    }
}
