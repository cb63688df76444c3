/*
 * Binds the item's icon and sets the image from titleRes. If that drawable is an
 * AnimationDrawable, it starts the animation; any other drawable is shown static.
 */
package app.subtitle.style.ui

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.res3.ResourceIds
import app.texteffect.TextEffectItem

class AnimatedIconHolder : RecyclerPresenter<TextEffectItem>() {
    val mIconView: ImageView by MiscUtils.bindView(this, ResourceIds.icon_view)

    override fun onBind2(model: TextEffectItem, context: ItemViewHolder.HolderContext) {
        mIconView.setImageResource(model.titleRes)
        (mIconView.drawable as? AnimationDrawable)?.start()
    }
}
