/*
 * Binds a word item's background by loading its imageUrl as a center-cropped bitmap into the row's
 * image view.
 */
package app.words.ui.item

import com.bumptech.glide.Glide
import android.widget.ImageView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.dimens.ColorRes
import app.resource.id.ResourceIds
import app.garmedor.model.GarmeDorItem

class WordBackgroundPresenter : RecyclerPresenter<GarmeDorItem>() {
    private val backgroundView by MiscUtils.lazyView<ImageView>(this, ResourceIds.iv_words_bg)

    override fun onBind2(garmeDorItem: GarmeDorItem, holderContext: ItemViewHolder.HolderContext) {
        // The color placeholder shows while loading and is also used on failure. dontAnimate swaps
        // the image in without a fade.
        Glide.with(androidContext)
            .asBitmap().load(garmeDorItem.imageUrl)
            .placeholder(ColorRes.no_pic_showed_color).error(ColorRes.no_pic_showed_color)
            .dontAnimate()
            .centerCrop().into(backgroundView)
    }
}
