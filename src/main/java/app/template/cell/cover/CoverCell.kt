/*
 * Sizes and loads a template's cover image inside a recycler item. On each bind, onBind2 sets the
 * cover view's layout size from the model's width and height, measured against two limits held in
 * the companion object. It then builds a Glide request with center-crop, rounded corners, a shared
 * placeholder and an exposure listener. The request goes to WatermarkHelper2.loadTemplateCover
 * with the model before it is loaded into the view. The listener is created once per presenter,
 * and its item is reassigned on every bind.
 */
package app.template.cell.cover

import android.widget.ImageView
import app.AvatarColors
import app.dimens.ViewIds
import app.image.ScaleType
import app.model2.MvTemplate
import app.profile.album.dpToPx
import app.profile.album.getScreenWidth
import app.profile.album.lazyView
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class CoverCell : RecyclerPresenter<MvTemplate>() {
    private val coverView: ImageView by lazyView(ViewIds.cover_view)
    private val requestListener: ExposureListener<MvTemplate> by lazy {
        // 666 is the extra key of the real-show tracker
        ExposureListener<MvTemplate>(getExtra<ExposureTracker<MvTemplate>>(666))
    }

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        val lp = coverView.layoutParams
        // A width or height of zero or less skips the ratio math, which also avoids dividing by
        // zero, and gives a square of maxCoverWidth.
        if (model.width > 0 && model.height > 0) {
            // Portrait covers whose scaled width fits are capped at maxCoverHeight and get a scaled
            // width; other covers take the full width. If maxCoverHeight were 1000 px, a 720x1280
            // cover gets width 1000*720/1280 = 562 (integer division).
            if (model.height > model.width &&
                (maxCoverHeight * model.width) / model.height <= maxCoverWidth
            ) {
                lp.height = maxCoverHeight
                lp.width = (maxCoverHeight * model.width) / model.height
            } else {
                // If maxCoverWidth were 1000 px, a 1280x720 landscape cover gets height
                // 1000*720/1280 = 562.
                lp.width = maxCoverWidth
                lp.height = (maxCoverWidth * model.height) / model.width
            }
        } else {
            lp.width = maxCoverWidth
            lp.height = maxCoverWidth
        }
        // Reassigning the params makes the view request a new layout; changing the fields alone
        // does not.
        coverView.layoutParams = lp

        val placeholder = AvatarColors.createDrawable(dataCount)
        // One listener serves every bind, so its item must be set before the new request starts.
        requestListener.item = model
        val cover = Glide.with(androidContext).asDrawable().transform(
            CenterCrop(), RoundedCorners(
                AvatarColors.cornerRadius
            )
        ).listener(requestListener)
            .placeholder(placeholder).error(placeholder)
        // The helper receives the unstarted builder; into() on the next line is what starts the
        // load.
        WatermarkHelper2.loadTemplateCover(cover, model, ScaleType.MIDDLE)
        cover.into(coverView)
    }

    companion object {
        /**
         * Computed once when the class loads: the screen width minus a 15 dp margin on each side.
         */
        private val maxCoverWidth = getScreenWidth() - dpToPx(15f) * 2
        private val maxCoverHeight = dpToPx(382f)
    }
}
