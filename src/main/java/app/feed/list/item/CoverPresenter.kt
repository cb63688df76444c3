/*
 * Sizes and loads the cover image of a feed row. On each bind, the cover view's layout params are
 * fitted to the video's aspect ratio within fixed bounds. Then a Glide request is built with
 * center-crop, rounded corners and a placeholder. It is given the shared exposure listener for the
 * current model, passed to WatermarkHelper2.loadFeedCover and started into the view.
 */
package app.feed.list.item

import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.image.ScaleType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.AvatarColors
import app.dimens.R
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.profile.album.screenWidth
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.model2.VideoModel

class CoverPresenter : RecyclerPresenter<VideoModel>() {
    private val mCoverView: ImageView by lazyView(R.id.cover_view)
    /**
     * Created lazily on the first bind, once per presenter instance, so the extra it reads must be
     * present by then; later binds only swap its item.
     */
    private val mRequestListener by lazy {
        // 666 is VelroRelConstant.KEY_REAL_SHOW
        ExposureListener<VideoModel>(getExtra2<ExposureTracker<VideoModel>>(666))
    }

    companion object {
        /**
         * Evaluated once when the companion is initialized, so every cover shares these pixel
         * bounds; the width leaves 15 dp on each side.
         */
        private val coverWidth = screenWidth() - dpToPx(15f) * 2
        private val coverMaxHeight = dpToPx(382f)

    }

    override fun onBind2(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val layoutParams = mCoverView.layoutParams
        if (model.width > 0 && model.height > 0) {
            // Portrait videos are capped by height: 720x1280 with coverMaxHeight 1146 px gives
            // width 1146*720/1280 = 644 after integer division. Videos at least as wide as tall
            // fill coverWidth: 990 px wide and a 1280x720 video give height 556.
            if (model.height > model.width) {
                layoutParams.height = coverMaxHeight
                layoutParams.width = (coverMaxHeight * model.width) / model.height
            } else {
                layoutParams.width = coverWidth
                layoutParams.height = (coverWidth * model.height) / model.width
            }
        } else {
            // Missing or non-positive dimensions fall back to a square cover at full width.
            layoutParams.width = coverWidth
            layoutParams.height = coverWidth
        }
        mCoverView.layoutParams = layoutParams

        val placeHolderDrawable = AvatarColors.createDrawable(dataCount)
        // Set before the request is built, so the listener's callbacks for this load see the model
        // now bound rather than the recycled row's previous one.
        mRequestListener.item = model
        val request = ((Glide.with(androidContext).asDrawable()
            .transform(CenterCrop(), RoundedCorners(AvatarColors.cornerRadius)) as RequestBuilder<Drawable>)
            .placeholder(placeHolderDrawable) as RequestBuilder<Drawable>)
            .error(placeHolderDrawable) as RequestBuilder<Drawable>
        request.listener(mRequestListener)
        WatermarkHelper2.loadFeedCover(request, model, ScaleType.MIDDLE)
        request.into(mCoverView)
    }
}
