/*
 * Builds a data source from the bound video and plays it on the stream's shared player, and
 * toggles playback when a comment event for the same video arrives while its activity is on top.
 * Each bind registers it with EventBus if needed, and destroy unregisters it.
 */
package app.video.stream.preload

import app.AppContext
import app.analytics.FeedJsonBuilder
import app.comment.item.CommentItemWrapper
import app.detail.stream.VideoStreamContext
import app.model2.VideoModel
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayerModule
import app.player.autoplay.AbstractPlayerPresenter
import app.recycler.ItemViewHolder
import app.video.stream.VideoStreamFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayerPresenter : AbstractPlayerPresenter<VideoModel>() {
    override fun createTarget(): PlayerModule = (contextObject as VideoStreamContext).player!!

    /**
     * True when the context's item count equals the fragment's recommendPosition; its negation is
     * the second argument to FeedJsonBuilder.
     */
    fun isCurrentPage(): Boolean =
        contextObject!!.itemCount == (contextObject!!.fragment as VideoStreamFragment).recommendPosition

    override fun startPlayback() {
        val model = model as VideoModel
        // The video URL serves as both source and cache key, and the model is attached twice, raw
        // under "data" and wrapped in a PlayContext.
        val dataSource = DataSource.Builder(model.exposureId, model.videoUrl).apply {
            cacheKey = model.videoUrl
            this.params["data"] = model
            this.params.put("key_player_context", PlayContext().apply {
                videoInfo = model
            })
            videoPackage = FeedJsonBuilder(model, !isCurrentPage())
        }.build()
        (contextObject as VideoStreamContext).player!!.play(dataSource)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wrapper: CommentItemWrapper) {
        if (wrapper.item == model && AppContext.getTopActivity() == this.androidContext) {
            togglePlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        super.onBind(model, context)
        // EventBus throws when one object registers twice, so a rebind checks first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }
}
