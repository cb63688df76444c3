/*
 * Loads the video's cover image into the cover view and sizes that view to the video's aspect
 * ratio inside its ConstraintLayout parent.
 */
package app.videodetail.presenter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ViewIds
import app.image.ScaleType
import app.profile.album.lazyView
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide

class CoverPresenter : BasePlayerPresenter() {

    /**
     * Set in onCreate and read in onBind, so onCreate must run first or the lateinit access
     * throws. The parent must be a ConstraintLayout for the cast to succeed.
     */
    lateinit var parentLayout: ConstraintLayout

    private val coverView: ImageView by lazyView(ViewIds.cover_view)

    override fun onBind(detailModel: VideoDetailViewModel, detailContext: VideoDetailContext) {
        super.onBind(detailModel, detailContext)
        // WatermarkHelper2 configures the request builder before into() starts the load.
        val builder = Glide.with(coverView).asDrawable()
        WatermarkHelper2.loadFeedCover(
            builder,
            detailModel.mVideoModel!!,
            ScaleType.MIDDLE
        )
        builder.into(coverView)

        val set = ConstraintSet()
        set.clone(parentLayout)
        // For a 720x1280 video the ratio string is "720:1280", so the view keeps a 9:16
        // width-to-height ratio.
        set.setDimensionRatio(
            coverView.id,
            "${detailModel.mVideoModel!!.width}:${detailModel.mVideoModel!!.height}"
        )
        set.applyTo(parentLayout)
    }

    override fun onCreate() {
        parentLayout = coverView.parent as ConstraintLayout
    }
}
