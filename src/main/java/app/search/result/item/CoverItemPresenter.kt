/*
 * Sizes and loads the cover image of one result: its width is half the screen minus spacing and
 * padding, its height follows the video's aspect ratio, and Glide loads it with rounded top
 * corners, a coloured placeholder and an exposure listener pointed at the bound item.
 */
package app.search.result.item

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.AvatarColors
import a.a.a.exposure.ExposureListener
import app.model2.MvTemplate
import app.profile.album.createLazy
import app.profile.album.getScreenWidth
import app.profile.album.lazyView
import app.image.ScaleType
import app.drawable2.ViewIds
import app.search.result.SearchResultFragment
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class CoverItemPresenter : RecyclerPresenter<Any>() {

    companion object {

        /**
         * Width of one column: for a 1080 px screen and 15 px spacing, (1080 - 30) / 2 = 525.
         */
        private val coverSize = (getScreenWidth() - SearchResultFragment.getItemSpacing() * 2) / 2
    }

    private val coverView: ImageView by lazyView(ViewIds.cover_view)

    // 666 is the real-show extra key
    private val requestListener by createLazy {
        ExposureListener<MvTemplate>(getExtra2(666))
    }

    override fun onBind(item: Any, context: ItemViewHolder.HolderContext) {
        val item = item as MvTemplate
        context as ItemViewHolder.HolderContext
        val root = coverView.parent as ViewGroup
        val layoutParams = coverView.layoutParams
        layoutParams.width = coverSize - root.paddingStart - root.paddingEnd
        val videoWidth = item.width
        val videoHeight = item.height
        if (videoWidth > 0 && videoHeight > 0) {
            // Height scales from coverSize, not the padded width: for coverSize 525 and a 720x1280
            // video, 525 * 1280 / 720 = 933 with integer division.
            layoutParams.height = coverSize * videoHeight / videoWidth
        } else {
            // A missing or zero size falls back to a square cover.
            layoutParams.height = layoutParams.width
        }
        coverView.layoutParams = layoutParams
        // One listener serves every bind of this presenter, so it is pointed at the current item
        // before the load.
        requestListener.item = item
        val shapeDrawable = AvatarColors.createDrawable(dataCount)
        val builder = Glide.with(androidContext).asDrawable()
            .transform(CenterCrop(), RoundedCornersTransformation(AvatarColors.cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP))
            .listener(requestListener)
            .placeholder(shapeDrawable)
            .error(shapeDrawable)
        WatermarkHelper2.loadTemplateCover(builder, item, ScaleType.MIDDLE)
        builder.into(coverView)
    }
}
