/*
 * Sizes and loads a card's cover image on each bind. The card width and its 16:9 height are
 * computed once, and the cover keeps the video's own ratio inside that width. Corner radii and top
 * margin come from the aspect-ratio rules. One ShowReporter is reused across binds and is given
 * the current work and stack position before the image request starts.
 */
package app.sayhi.card

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ScaleType
import app.profile.album.createLazy
import app.profile.album.getScreenWidth
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.interact.AspectRatioUtils
import app.social.model.SocialWork
import app.social.report.ShowReporter
import app.watermark.view.WatermarkHelper2
import com.kwai.mv.social.card.CardStackLayoutManager
import com.kwai.widget.texture.ReusableRoundedTextureView

class CardCoverPresenter : RecyclerPresenter<SocialWork>() {
    /**
     * Screen width minus the card's start margin on both sides. It is lazy, so it is read once
     * from the first params seen. For example, 1080 px with a 24 px margin gives 1032.
     */
    private val cardWidth by createLazy {
        getScreenWidth() - (cardLayout.layoutParams as ViewGroup.MarginLayoutParams).marginStart * 2
    }
    /**
     * Integer 16:9 height, for example 1032 * 16 / 9 = 1834.
     */
    private val cardHeight by createLazy {
        (cardWidth * 16 / 9)
    }
    private val coverView by lazyView<ImageView>(R.id.cover_view)
    private val textureView by lazyView<ReusableRoundedTextureView>(R.id.play_texture_view)
    private val cardLayout by lazyView<ViewGroup>(R.id.card_layout)
    private val requestListener = ShowReporter()

    override fun onBind2(model: SocialWork, context: HolderContext) {
        val aspectRatio = AspectRatioUtils.getAspectRatio(
            model.feed.width,
            model.feed.height
        )
        val topCornerRadius = aspectRatio.topCornerRadius
        val bottomCornerRadius = aspectRatio.bottomCornerRadius
        (coverView.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
            lp.width = cardWidth
            // Keeps the video's own ratio: a 720x1280 feed at width 1032 gives 1032 * 1280 / 720 =
            // 1834.
            lp.height = lp.width * model.feed.height / model.feed.width
            lp.topMargin = (aspectRatio.marginTopRatio * cardHeight).toInt()
        }
        textureView.setCornerRadius(
            topCornerRadius.toFloat(), topCornerRadius.toFloat(),
            bottomCornerRadius.toFloat(), bottomCornerRadius.toFloat()
        )
        // The position reported for the show is the stack manager's offset plus the current item
        // count.
        val position =
            (context.recyclerView.layoutManager as CardStackLayoutManager).getOffset() + context.itemCount
        requestListener.work = model
        requestListener.position = position
        requestListener.startTimer()
        val builder = com.bumptech.glide.Glide.with(createTarget<app.quote.fragment.VisibleHintFragment>()).asDrawable()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), aspectRatio.getRoundedCornersTransform())
        builder.listener(requestListener)
        WatermarkHelper2.loadFeedCover(builder, model.feed, ScaleType.MIDDLE)
        builder.into(coverView)
    }

}
