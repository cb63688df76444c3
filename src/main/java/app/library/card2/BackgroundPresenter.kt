/*
 * Binds the blurred backdrop behind a library card. The template cover is loaded with Glide into
 * bg_view, center-cropped, rounded on the top corners only and blurred, with a fallback drawable
 * shown while loading and on error.
 */
package app.library.card2

import android.widget.ImageView
import app.AppConfig
import app.AvatarColors
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2

class BackgroundPresenter : RecyclerPresenter<MvTemplate>() {

    private val mBgView: ImageView by lazyView(ViewIds.bg_view)

    override fun onBind2(model: MvTemplate, callerContext: ItemViewHolder.HolderContext) {
        // With template avatars enabled, the fallback is an avatar drawable keyed by dataCount;
        // otherwise it is a fixed default background.
        val fallback = if (AppConfig.enableTemplateAvatar) {
            AvatarColors.createDrawable(dataCount)
        } else {
            ResourceUtils.getDrawable(DrawableRes.item_library_default_background)
        }
        val request = com.bumptech.glide.Glide.with(androidContext)
            .asDrawable()
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                    cornerRadius,
                    0,
                    jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP
                ),
                jp.wasabeef.glide.transformations.BlurTransformation(25, 1)
            )
            .placeholder(fallback)
            .error(fallback)
        // Any change loadTemplateCover makes to the request has to happen before into(), which
        // starts the load.
        WatermarkHelper2.loadTemplateCover(request, model, ScaleType.MIDDLE)
        request.into(mBgView)
    }

    companion object {
        /**
         * Converted once when the companion initializes, so every bind reuses the same 4dp radius
         * in pixels.
         */
        private val cornerRadius = dpToPx(4f)
    }

}
