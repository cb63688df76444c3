/*
 * Pages a single user's videos from the network for the profile list. Blocked or private
 * relationships end with a coded error instead of a request. The user is held in a var that
 * updateUser replaces, and each getNetworkSource call reads it. Construction registers the
 * instance on the default EventBus and destroy unregisters it. The @Subscribe overrides hand each
 * social event to VideoEventSubscriber's own handling.
 */
package app.profile.videos

import a.a.a.launchdata.ItemSelection
import app.model2.UserProfile
import app.model2.VideoModel
import app.mv.util.ApiException2
import app.net.response.PagedResponse
import app.profile.ResourceIds
import app.profile.api.AlbumApiProvider
import app.social.event.VideoEventSubscriber
import app.social.like.LikeToggledEvent
import app.social.like.ShareEvent
import app.social.like.VideoIdEvent
import app.social.like.VideoStatusEvent
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.util2.ResourceUtils
import io.reactivex.Observable
import a.a.a.pagedlist.FilteredPagedSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileVideoPageList(var user: UserProfile) : FilteredPagedSource(), ResultCallback<VideoModel>, VideoEventSubscriber {
    // Blocked or private profiles fail with coded errors that the empty view turns into tips
    override fun getNetworkSource(): Observable<PagedResponse<VideoModel>> {
        // The blocking check runs first, so a user who is both blocking and blocked gets code
        // 100603.
        return if (this.user?.isBlockingUser()!!) {
            Observable.error(
                ApiException2(
                    100603,
                    ResourceUtils.getString(ResourceIds.unable_to_see_works_due_to_block_user)
                )
            )
        } else {
            if (this.user?.isBlockedByUser()!!) {
                Observable.error(
                    ApiException2(
                        100602,
                        ResourceUtils.getString(ResourceIds.unable_to_see_works_due_to_user_privacy)
                    )
                )
            } else AlbumApiProvider.getApi().getProfileVideos(lastCursor, 20, this.user.id)
        }
    }

    /**
     * Swaps the user only and starts no load; the change takes effect on the next getNetworkSource
     * call.
     */
    fun updateUser(user: UserProfile) {
        this.user = user
    }

    override fun deliver(result: Result<VideoModel>?) {

    }

    /**
     * Must be called to pair with the registration in init, or the default EventBus keeps
     * referencing this instance.
     */
    override fun destroy() {
        unregisterEvents()
    }

    /**
     * Registers during construction, so every instance is subscribed from the start until destroy
     * runs.
     */
    init {
        registerEvents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(e: ItemSelection) {
        super<VideoEventSubscriber>.onEvent(e)
    }

    fun registerEvents() {
        EventBus.getDefault().register(this)
    }

    fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BlockStateEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: FollowStateEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoIdEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoStatusEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LikeToggledEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ShareEvent) {
        super<VideoEventSubscriber>.onEvent(event)
    }

    /**
     * No filtering: every fetched video is kept.
     */
    override fun accept(model: VideoModel): Boolean {
        return true
    }
}
