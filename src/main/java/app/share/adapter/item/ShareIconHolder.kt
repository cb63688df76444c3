/*
 * Child presenter of ShareItemHolder that shows a platform's icon: each bind sets the drawable
 * from getIcon() into share_icon_view, which is looked up lazily.
 */
package app.share.adapter.item

import android.widget.ImageView
import app.profile.album.lazyView
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.share.R
import a.a.a.share.action.SharePlatform

class ShareIconHolder : RecyclerPresenter<SharePlatform>() {
    private val iconView by lazyView<ImageView>(R.id.share_icon_view)

    override fun onBind2(model: SharePlatform, context: HolderContext) {
        iconView.setImageDrawable(model.getIcon())
    }
}
