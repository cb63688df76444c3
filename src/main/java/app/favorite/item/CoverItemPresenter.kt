/*
 * Sizes and loads the cover image of a favorite template card. On each bind the ImageView width
 * becomes a half-screen column minus the parent's horizontal padding, and the height follows the
 * template's aspect ratio. A Glide request then applies a center crop, top-only rounded corners
 * and a color placeholder. One exposure listener is reused across binds, and its item is swapped
 * to the bound template before the request starts.
 */
package app.favorite.item

import android.view.ViewGroup
import android.widget.ImageView
import app.AvatarColors
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.favorite.ViewIds
import app.favorite.feed.FavoriteFragment
import app.image.ScaleType
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.model2.MvTemplate
import app.profile.album.fastLazy
import app.profile.album.findViewLazy
import app.profile.album.getScreenWidth
import app.watermark.view.WatermarkHelper2

class CoverItemPresenter : RecyclerPresenter<Any>() {
    private val coverViewLazy = findViewLazy<ImageView>(ViewIds.cover_view)

    private val requestListenerLazy = fastLazy {
        // 666 is the extra key under which the exposure tracker is stored
        ExposureListener<MvTemplate>(getExtra2(666) as ExposureTracker<MvTemplate>)
    }

    override fun onBind2(model: Any, callerContext: ItemViewHolder.HolderContext) {
        model as MvTemplate
        callerContext as ItemViewHolder.HolderContext?
        val coverView = coverView
        val parent = coverView.parent as ViewGroup
        val layoutParams = coverView.layoutParams
        // The coverWidth here is still the companion value, because the local of the same name is
        // only declared on the next line.
        layoutParams.width = coverWidth - parent.paddingStart - parent.paddingEnd
        val coverWidth = model.width
        val coverHeight = model.height
        if (coverWidth > 0 && coverHeight > 0) {
            // The height uses the full column width, not the padded width set above; a 528 column
            // and a 720x1280 template give 528*1280/720 = 938 after integer division.
            layoutParams.height = CoverItemPresenter.coverWidth * coverHeight / coverWidth
        } else {
            // A zero or negative dimension falls back to a square cover.
            layoutParams.height = layoutParams.width
        }
        coverView.layoutParams = layoutParams
        val placeholder = AvatarColors.createDrawable(itemCount)

        val requestListener = requestListener
        requestListener.item = model
        val requestBuilder = com.bumptech.glide.Glide.with(androidContext)
            .asDrawable()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), jp.wasabeef.glide.transformations.RoundedCornersTransformation(AvatarColors.cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP))
            .placeholder(placeholder)
            .error(placeholder)
        requestBuilder.listener(requestListener)
        WatermarkHelper2.loadTemplateCover(requestBuilder, model, ScaleType.MIDDLE)
        requestBuilder.into(coverView)
    }

    private val coverView: ImageView
        get() = coverViewLazy.value

    private val requestListener: ExposureListener<MvTemplate>
        get() = requestListenerLazy.value

    companion object {
        /**
         * Computed once when the class loads as screen width minus two gutters, halved; a 1080
         * screen with a 12 gutter gives 528.
         */
        @JvmStatic
        private val coverWidth = (getScreenWidth() - FavoriteFragment.gutter * 2) / 2
    }
}
