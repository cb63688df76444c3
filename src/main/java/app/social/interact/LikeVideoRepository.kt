/*
 * Sends a user's like for a video and returns the request as an Observable that shows toasts when
 * it fails.
 */
package app.social.interact

import a.a.a.rate.manager.RateManager
import app.mv.util.ApiException2
import app.model2.UserProfile
import app.model2.VideoModel
import app.net.client.RxSchedulers
import app.net.response.StringResponse
import app.page.ActionType
import app.profile.album.MiscUtils
import app.res.drawable.StringResources
import app.social.like.VideoApiHolder
import app.util4.NetworkErrors
import io.reactivex.Observable

class LikeVideoRepository {

    companion object {
        fun likeVideo(
            user: UserProfile,
            video: VideoModel
        ): Observable<StringResponse> {
            // The rate trigger fires as soon as this method is called, before anything subscribes,
            // so it fires even if the like later fails.
            RateManager.postTrigger(ActionType.LIKE)
            // observeOn comes before doOnError so the toasts run on the main thread; the error
            // itself still reaches the subscriber.
            val observable = VideoApiHolder.getVideoApi().likeVideo(user.id, video.videoId)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError {
                        // A server error shows its own message only when that message is
                        // non-empty; the network check runs separately after it.
                        if (it is ApiException2) {
                            val msg = it.errorMessage
                            if (msg.isNotEmpty()) {
                                MiscUtils.showToast(msg)
                            }
                        }
                        if (NetworkErrors.isNetworkError(it)) {
                            MiscUtils.showResToast(StringResources.network_error_remind)
                        }
                    }
            return observable
        }
    }
}
