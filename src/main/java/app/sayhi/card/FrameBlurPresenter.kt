/*
 * Draws a blurred, rounded copy of the feed cover behind cards whose video is wider than 9:16, and
 * hides it for taller videos. Taps on the frame are forwarded to the play texture view, so the
 * blurred area reacts like the video itself.
 */
package app.sayhi.card

import android.view.View
import android.widget.ImageView
import app.image.ScaleType
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.interact.AspectRatioUtils
import app.social.model.SocialWork
import app.watermark.view.WatermarkHelper2
import com.kwai.widget.texture.ReusableRoundedTextureView

class FrameBlurPresenter : RecyclerPresenter<SocialWork>() {
    private val frameView: ImageView by lazyView(R.id.card_frame)
    private val textureView by lazyView<ReusableRoundedTextureView>(R.id.play_texture_view)

    override fun onBind2(model: SocialWork, context: HolderContext) {
        if (AspectRatioUtils.isAtLeast9To16(model.feed.width, model.feed.height)) {
            // INVISIBLE keeps the frame in the layout while not drawing it, unlike the GONE used
            // by the text presenters.
            frameView.visibility = View.INVISIBLE
        } else {
            frameView.visibility = View.VISIBLE
            // Transforms apply in order: blur first (radius 25, sampling 4), then center crop,
            // then 8 dp rounded corners on all sides.
            val builder = com.bumptech.glide.Glide.with(createTarget<app.quote.fragment.VisibleHintFragment>()).asDrawable()
                .transform(
                    jp.wasabeef.glide.transformations.BlurTransformation(25, 4),
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    jp.wasabeef.glide.transformations.RoundedCornersTransformation(RADIUS, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                )
            WatermarkHelper2.loadFeedCover(builder, model.feed, ScaleType.MIDDLE)
            builder.into(frameView)
        }
    }

    override fun onCreate() {
        frameView.setOnClickListener {
            textureView.performClick()
        }
    }

    companion object {
        /**
         * Converted once for the class and shared by every instance.
         */
        val RADIUS = dpToPx(8.0f)
    }
}
