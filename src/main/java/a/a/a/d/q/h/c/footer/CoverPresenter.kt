package a.a.a.d.q.h.c.footer

import android.view.View
import android.widget.ImageView
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.image.ScaleType
import app.model2.VideoModel
import app.player.control.PlayerListener
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide

/**
 * Shows the video's cover over the player of this stream item until the player renders its first
 * frame, and again whenever the player is given a new source.
 */
class CoverPresenter : BaseDetailPresenter() {
    private val coverView: ImageView by lazyView(ViewIds.cover_view)

    /** Info code the player reports once the first video frame is on screen. */
    private val renderingStart = 3

    private val firstFrameListener = object : PlayerListener {
        override fun setDataSource(dataSource: app.player.DataSource?) {
            coverView.visibility = View.VISIBLE
        }

        override fun setInfo(what: Int, extra: Int) {
            if (what == renderingStart) {
                coverView.visibility = View.GONE
            }
        }
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        coverView.visibility = View.VISIBLE
        val builder = Glide.with(coverView).asDrawable()
        WatermarkHelper2.loadFeedCover(builder, model, ScaleType.MIDDLE)
        builder.into(coverView)
        // The stream context keeps one player per holder, so the listener is added once.
        val player = getStreamContext()?.player ?: return
        if (!player.playerListeners.contains(firstFrameListener)) {
            player.playerListeners.add(firstFrameListener)
        }
    }

    override fun onDestroy() {
        getStreamContext()?.player?.playerListeners?.remove(firstFrameListener)
    }
}
