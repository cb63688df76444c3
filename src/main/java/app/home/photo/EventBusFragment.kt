/*
 * Base paged source that registers itself on EventBus when constructed and unregisters in destroy.
 * Selection, block, follow, video id, status, like and share events arrive on the main thread and
 * go to VideoEventSubscriber's default handling. Each override exists only to carry the @Subscribe
 * annotation that EventBus finds by reflection. Results sent through ResultCallback are ignored.
 */
package app.home.photo

import a.a.a.launchdata.ItemSelection
import app.model2.VideoModel
import a.a.a.pagedlist.CursorPagedSource
import app.social.event.VideoEventSubscriber
import app.social.like.LikeToggledEvent
import app.social.like.ShareEvent
import app.social.like.VideoIdEvent
import app.social.like.VideoStatusEvent
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("LeakingThis")
abstract class EventBusFragment : CursorPagedSource(), ResultCallback<VideoModel>, VideoEventSubscriber {
    /**
     * Registering in init runs before any subclass constructor, hence LeakingThis; a subclass's
     * fields may be unset if an event is delivered before construction finishes.
     */
    init {
        registerEventBus()
    }

    /**
     * Every instance must reach destroy, or the bus keeps a reference to it.
     */
    override fun destroy() {
        unregisterEventBus()
    }


    override fun deliver(result: Result<VideoModel>) {
        // do nothing
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ItemSelection) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    fun registerEventBus() {
        super<VideoEventSubscriber>.register()
    }

    fun unregisterEventBus() {
        super<VideoEventSubscriber>.unregister()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BlockStateEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: FollowStateEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoIdEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoStatusEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LikeToggledEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ShareEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }
}
