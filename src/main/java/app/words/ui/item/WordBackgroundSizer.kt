/*
 * Loads a word item's background with its top corners rounded at radius 8. Once the image is
 * ready, WordBackgroundSizeListener resizes the view to keep the image's aspect ratio within the
 * screen width minus 40dp.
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

class WordBackgroundSizer : RecyclerPresenter<GarmeDorItem>() {
    private val backgroundView by MiscUtils.lazyView<ImageView>(this, ResourceIds.iv_words_bg)

    override fun onBind2(item: GarmeDorItem, holderContext: ItemViewHolder.HolderContext) {
        val requestBuilder = Glide.with(androidContext).asDrawable()
        requestBuilder.listener(WordBackgroundSizeListener(this))
            .transform(jp.wasabeef.glide.transformations.RoundedCornersTransformation(8, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP))
            .load(item.imageUrl)
            .placeholder(ColorRes.no_pic_showed_color).error(ColorRes.no_pic_showed_color)
            .dontAnimate()
            .into(backgroundView)
    }

    // Fits the image into the screen width minus 40dp, keeping its aspect ratio.
    fun resize(width: Int, height: Int) {
        val towW = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(40f)
        var w = width
        val layoutParams = backgroundView.layoutParams
        if (w > towW) {
            // Example: if towW is 960 and the image is 1200x800, the ratio is 1.5, so the view
            // becomes 960x640. A height of 0 gives an infinite ratio and a view height of 0.
            var ratio = w.toFloat() / height
            w = towW
            layoutParams.height = (towW / ratio).toInt()
        } else {
            // Images no wider than towW keep their intrinsic size.
            layoutParams.height = height
        }
        layoutParams.width = w
    }
}
