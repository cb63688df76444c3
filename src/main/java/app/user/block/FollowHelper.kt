/*
 * Flips whether the current user follows another user, optimistically. The local follow state is
 * updated and a FollowStateEvent is posted right away, before the request completes. If the
 * request fails, the doOnError consumer reverses both.
 */
package app.user.block

import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.net.client.RxSchedulers
import org.greenrobot.eventbus.EventBus

class FollowHelper {
    companion object FollowToggler {
        fun toggleFollow(user: UserProfile) {
            if (user.isIFollowUser) {
                UserApi
                    .unfollow(user.id)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(UnfollowErrorConsumer(user))
                    .subscribe({}, {})

                PhotoUtils.updateFollowState(user, false)
                EventBus.getDefault().post(FollowStateEvent(user, false))
            } else {
                UserApi
                    .followUser(user.id)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(FollowErrorConsumer(user))
                    .subscribe({}, {})

                PhotoUtils.updateFollowState(user, true)
                EventBus.getDefault().post(FollowStateEvent(user, true))
            }
        }
    }
}
