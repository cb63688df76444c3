/*
 * A paged source that starts with the one video it is built with. It joins the event bus when
 * constructed and leaves it only in destroy, so an instance stays subscribed until destroy is
 * called. While subscribed, it passes each listed event type on to the FilteredPagedSource
 * handlers on the main thread. Its filter accepts every item. Its network source emits one
 * PagedResponse whose only set field is a fixed error code, and results delivered to it are
 * ignored.
 */
package app.video.list

import a.a.a.launchdata.ItemSelection
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.model2.VideoModel
import app.net.response.PagedResponse
import a.a.a.pagedlist.FilteredPagedSource
import app.social.event.VideoEventSubscriber
import app.social.like.LikeToggledEvent
import app.social.like.ShareEvent
import app.social.like.VideoIdEvent
import app.social.like.VideoStatusEvent
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SingleVideoPageList(item: VideoModel) : FilteredPagedSource(), ResultCallback<VideoModel>,
    VideoEventSubscriber {

    /**
     * register() runs before add(item), so the instance is already subscribed when its item is
     * added.
     */
    init {
        register()
        add(item)
    }

    override fun destroy() {
        unregister()
    }

    override fun accept(model: VideoModel): Boolean {
        //don't block
        return true
    }

    override fun getNetworkSource(): Observable<PagedResponse<VideoModel>> {
        //addFirst by construction, noop by request
        val result = PagedResponse<VideoModel>().also {
            it.errCode = 100200
        }
        return Observable.just(result)
    }

    override fun deliver(result: Result<VideoModel>) {
        //noop
    }

    /**
     * Each handler below only calls the base class handler; the annotation has the bus call it on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ItemSelection) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BlockStateEvent) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: FollowStateEvent) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoIdEvent) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoStatusEvent) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LikeToggledEvent) {
        super.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ShareEvent) {
        super.onEvent(event)
    }
}
