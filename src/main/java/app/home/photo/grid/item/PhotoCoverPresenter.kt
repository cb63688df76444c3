/*
 * Binds a feed card's cover. It sizes the ImageView to the column width and the video's aspect
 * ratio, then loads the image through Glide with center-crop, rounded top corners, a placeholder
 * and an exposure listener. WatermarkHelper2 adjusts the request before it is attached.
 */
package app.home.photo.grid.item

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import app.AvatarColors
import app.home.R
import app.home.photo.grid.GridFeedFragment
import app.image.ScaleType
import app.model2.VideoModel
import app.profile.album.MiscUtils
import a.a.a.exposure.ExposureTracker
import a.a.a.exposure.ExposureListener
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2

internal class PhotoCoverPresenter : RecyclerPresenter<VideoModel>() {
    val mCoverView: ImageView by MiscUtils.bindView(this, R.id.cover_view)

    /**
     * Built on first bind and reused afterwards; the cast throws if the extra is not an
     * ExposureTracker.
     */
    val mRequestListener: ExposureListener<VideoModel> by MiscUtils.lazy {
        // 666 is the extra key of the real-show tracker
        val tracker: Any = getExtra2(666)
        ExposureListener<VideoModel>(tracker as ExposureTracker<VideoModel>)
    }


    @SuppressLint("CheckResult")
    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {

        val parent = mCoverView.parent as ViewGroup
        val lp = mCoverView.layoutParams
        lp.width =
            coverWidth - parent.paddingStart - parent.paddingEnd
        // Example: coverWidth 520 and a 720x1280 video give 520*1280/720 = 924 with integer
        // division. A zero or negative dimension falls back to a square.
        if (model.width > 0 && model.height > 0) {
            lp.height = coverWidth * model.height / model.width
        } else {
            lp.height = lp.width
        }
        mCoverView.layoutParams = lp

        val placeHolder = AvatarColors.createDrawable(dataCount)

        // Set before the request is built so the shared listener credits the load to this item.
        mRequestListener.item = model
        val requestBuilder = Glide.with(
            androidContext
        )
            .asDrawable()
            .transform(CenterCrop(), jp.wasabeef.glide.transformations.RoundedCornersTransformation(AvatarColors.cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP))
            .placeholder(placeHolder)
            .error(placeHolder)
            .listener(mRequestListener)

        WatermarkHelper2.loadFeedCover(requestBuilder, model, ScaleType.MIDDLE)

        requestBuilder.into(mCoverView)
    }

    companion object {
        /**
         * Example: a 1080px screen with 12px margin gives (1080-24)/2 = 528. Computed once, when
         * the class loads.
         */
        val coverWidth: Int =
            (MiscUtils.getScreenWidth() - GridFeedFragment.GRID_MARGIN * 2) / 2
    }
}
