/*
 * Lets a holder of VideoModel items keep them in sync with EventBus events about blocking,
 * following, template selection, visits, status, likes and shares. An implementer supplies the
 * items through getUsers(), calls register() to start receiving events and calls unregister() to
 * stop. Each handler runs on the main thread and scans the whole list. It changes every matching
 * item in place and posts one follow-up event per match so views can refresh that item.
 */
package app.social.event

import app.user.list.BlockedUserChanged
import app.user.list.UserFollowChanged
import a.a.a.launchdata.ItemSelection
import app.analytics.PhotoUtils
import app.album.diary.MediaClipHolder
import app.model2.VideoModel
import app.social.like.LikeToggledEvent
import app.social.like.ShareEvent
import app.social.like.VideoIdEvent
import app.social.like.VideoStatusEvent
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface VideoEventSubscriber {
    fun getUsers(): List<VideoModel>
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(blockStateEvent: BlockStateEvent) {
        // Matches on the author's id, so one block change updates every video by that user and
        // posts one BlockedUserChanged for each of them.
        for (video in getUsers()) {
            if (video.user.id == blockStateEvent.user.id) {
                video.user.setBlockingUser(blockStateEvent.blocked)
                EventBus.getDefault().post(BlockedUserChanged(video.user))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followStateEvent: FollowStateEvent) {
        for (video in getUsers()) {
            if (video.user.id == followStateEvent.user.id) {
                PhotoUtils.updateFollowState(video.user, followStateEvent.followed)
                // Following a user clears the blocking flag on that author. Unfollowing leaves the
                // flag as it is.
                if (followStateEvent.followed) {
                    video.user.setBlockingUser(false)
                }
                EventBus.getDefault().post(UserFollowChanged(video.user))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(itemSelection: ItemSelection) {
        val selectedId = itemSelection.id
        for (video in getUsers()) {
            // A null selection id matches nothing. Otherwise each item with the same templateId is
            // updated and announced as a VideoLikedEvent.
            if (selectedId != null && video.templateId == selectedId) {
                PhotoUtils.updateTemplateFavorite(video,  itemSelection.selected)
                EventBus.getDefault().post(VideoLikedEvent(video))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoIdEvent: VideoIdEvent) {
        val id = videoIdEvent.videoId
        for (video in getUsers()) {
            if (video.videoId == id) {
                // Marks the matching video as no longer unvisited, then posts it wrapped in a
                // MediaClipHolder.
                video.unvisitedServerVideo = false
                EventBus.getDefault().post(MediaClipHolder(video))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoStatusEvent: VideoStatusEvent) {
        val id = videoStatusEvent.videoId
        for (video in getUsers()) {
            if (video.videoId == id) {
                // Maps liked to status 2 and not liked to status 0. No other status value is set
                // here.
                video.status = if (videoStatusEvent.liked) 2 else 0
                EventBus.getDefault().post(VideoUpdatedEvent(video))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(likeToggledEvent: LikeToggledEvent) {
        // Inside this with block, videoId refers to the event's video, while video is the list
        // item being compared with it.
        with(likeToggledEvent.video) {
            for (video in getUsers()) {
                if (video.videoId == videoId) {
                    PhotoUtils.updateLikeState(video, likeToggledEvent.liked)
                    // Each list item matching the toggled video is re-posted as a
                    // VideoHiddenEvent.
                    EventBus.getDefault().post(VideoHiddenEvent(video))
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(shareEvent: ShareEvent) {
        with(shareEvent.video) {
            for (video in getUsers()) {
                if (video.videoId == videoId) {
                    // The success flag goes to updateStatCount. Both the immediate true post and
                    // the later false post from a failed share request reach this method.
                    PhotoUtils.updateStatCount(video, shareEvent.success)
                    EventBus.getDefault().post(VideoSharedEvent(video))
                }
            }
        }
    }
    /**
     * Must be paired with unregister() when the holder goes away, because the bus keeps a
     * reference to each registered subscriber.
     */
    fun register() {
        EventBus.getDefault().register(this)
    }
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }
}
