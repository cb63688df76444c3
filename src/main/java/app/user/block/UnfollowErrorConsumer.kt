/*
 * Reverts an optimistic unfollow after the unfollow request fails: it restores the follow state
 * through PhotoUtils and posts FollowStateEvent(true).
 */
package app.user.block

import app.analytics.PhotoUtils
import app.model2.UserProfile
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class UnfollowErrorConsumer(private val user: UserProfile) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        PhotoUtils.updateFollowState(user, true)
        EventBus.getDefault().post(FollowStateEvent(user, true))
    }
}
