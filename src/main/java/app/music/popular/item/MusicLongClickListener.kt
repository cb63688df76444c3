/*
 * A long click opens a one-item list dialog offering delete, handled by MusicDeleteClickListener.
 * Nothing happens without a bound model and caller context, and the method returns false in every
 * case, so the long click is never reported as consumed.
 */
package app.music.popular.item

import android.view.View
import app.R
import app.recycler.ItemViewHolder.HolderContext
import app.ui.dialog.ListDialogBuilder

class MusicLongClickListener(
        private val presenter: MusicItemPresenter) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (presenter.model == null || presenter.callerContext == null) return false
        ListDialogBuilder((presenter.callerContext as HolderContext?)!!.recyclerView.context)
                .apply {
                    items.add(ListDialogBuilder.Item(
                            (presenter.callerContext as HolderContext?)!!.recyclerView.context,
                            R.string.delete))
                    itemClickListener = MusicDeleteClickListener(presenter)
                }.create().show()
        return false
    }
}
