/*
 * Child presenter of ShareItemHolder that shows a platform's label: each bind writes
 * getDisplayName() into share_text_view, which is looked up lazily on first use.
 */
package app.share.adapter.item

import android.widget.TextView
import app.profile.album.lazyView
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.share.R
import a.a.a.share.action.SharePlatform

class ShareNameHolder : RecyclerPresenter<SharePlatform>() {
    private val nameView by lazyView<TextView>(R.id.share_text_view)

    override fun onBind2(model: SharePlatform, context: HolderContext) {
        nameView.setText(model.getDisplayName())
    }
}
