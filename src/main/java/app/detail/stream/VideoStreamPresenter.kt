/*
 * Adapts the detail video stream to a RecyclerView. Each row gets a VideoStreamContext from
 * createContext and its child presenters from DetailPresenterList, and onBindHolder attaches a
 * VideoPlayer to that context the first time it is bound. A player is taken from playerPool when
 * one is waiting, otherwise created, and every player handed out is tracked so refreshAllHolders
 * can destroy it along with the pooled ones. While attached, the adapter listens for
 * CommentItemHolder events to record currentPosition, which child presenters read through
 * isCurrentModel.
 */
package app.detail.stream

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EntrySource
import app.detail.LayoutRes
import app.comment.item.CommentItemHolder
import app.comment.item.CommentItemWrapper
import app.player.log.PlayerQueue
import app.detail.stream.presenter.DetailPresenterList
import app.model2.VideoModel
import app.player.VideoPlayer
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoStreamPresenter(
    private val config: EntrySource,
    val autoPlay: Boolean
) : PresenterAdapter<VideoModel>() {

    val playerPool = PlayerQueue()

    /**
     * Every player handed out by onBindHolder, kept so refreshAllHolders can destroy it.
     */
    private val players = mutableListOf<VideoPlayer>()
    /**
     * Stays -1 until the first CommentItemHolder event; only onEvent changes it.
     */
    var currentPosition = -1
        private set

    /**
     * EventBus rejects a second register of the same subscriber, so the adapter must be detached
     * before it is attached to another RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the unregister in onDetachedFromRecyclerView.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, LayoutRes.item_video_detail)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        return DetailPresenterList()
    }

    /**
     * Priority 100 runs this before default-priority subscribers of the same event, such as
     * ScrollGuidePresenter, so currentPosition is already updated when they run. The item is then
     * reposted, wrapped in a CommentItemWrapper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(event: CommentItemHolder) {
        currentPosition = indexOf(event.item)
        EventBus.getDefault().post(CommentItemWrapper(event.item))
    }

    /**
     * After the base refresh, destroys every player in the list and in the pool and empties both.
     */
    override fun refreshAllHolders() {
        super.refreshAllHolders()
        players.forEach { it.destroy() }
        players.clear()
        // Once this runs the pool is empty, so the next bind of a context without a player falls
        // through to createPlayer.
        playerPool.players.forEach { it.destroy() }
        playerPool.players.clear()
    }

    override fun createContext(): VideoStreamContext {
        return VideoStreamContext(config)
    }

    override fun onBindHolder(holder: ItemViewHolder<*>, position: Int) {
        val bindMessage = "onBeforePresenterBind() called with: position = [ $position ]"
        val playerMessage = "bindPlayer() called\uff1a$holder"
        // The cast depends on every holder context coming from createContext; any other
        // HolderContext type throws ClassCastException here.
        val context = holder.context as VideoStreamContext
        val player = context.player
        // A context keeps its player across rebinds. A fresh holder polls the pool, which returns
        // null when it is empty, and then falls back to createPlayer. A holder bound before reuses
        // its player unchanged.
        if (player == null) {
            var polledPlayer = playerPool.players.poll()
            if (polledPlayer == null) {
                polledPlayer = playerPool.createPlayer()
                val createMessage = "bindPlayer: create a new player $polledPlayer"
            } else {
                val poolMessage = "bindPlayer: get player $polledPlayer from pool"
            }
            // Pooled and new players are both tracked, so refreshAllHolders destroys either kind.
            players.add(polledPlayer)
            context.player = polledPlayer
        } else {
            val reuseMessage = "bindPlayer: reuse a player $player"
        }
    }

    /**
     * Compares against the model's current index rather than the stored model, so this returns
     * false for every model until an event has set currentPosition.
     */
    fun isCurrentModel(model: VideoModel): Boolean {
        return currentPosition == indexOf(model)
    }
}
