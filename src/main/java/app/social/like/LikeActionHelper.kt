/*
 * Sends a like or unlike request for a video and posts the new like state on the bus at once,
 * without waiting for the server. If the request errors, the matching failure handler posts the
 * opposite LikeToggledEvent to undo the change. The event therefore flips the state twice on
 * failure, first optimistically and then back.
 */
package app.social.like

import app.model2.VideoModel
import app.net.client.RxSchedulers
import org.greenrobot.eventbus.EventBus

object LikeActionHelper {
    fun toggleLike(video: VideoModel) {
        val eventBus = EventBus.getDefault()
        when {
            // When video.stat.liked is true the unlike request goes out; otherwise like.
            video.stat.liked -> {
                VideoApiHolder.getVideoApi()
                    .unlikeVideo(video.user.id, video.videoId)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(UnlikeFailureHandler(video))
                    .subscribe({}, {})
                eventBus.post(LikeToggledEvent(video, false))
            }
            else -> {
                VideoApiHolder.getVideoApi()
                    .likeVideo(video.user.id, video.videoId)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(LikeFailureHandler(video))
                    .subscribe({}, {})
                eventBus.post(LikeToggledEvent(video, true))
            }
        }
    }
}
