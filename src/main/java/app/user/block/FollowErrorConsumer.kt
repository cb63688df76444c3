/*
 * Reverts an optimistic follow after the follow request fails: it clears the follow state through
 * PhotoUtils and posts FollowStateEvent(false).
 */
package app.user.block

import app.analytics.PhotoUtils
import app.model2.UserProfile
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FollowErrorConsumer(private val user: UserProfile) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        PhotoUtils.updateFollowState(user, false)
        EventBus.getDefault().post(FollowStateEvent(user, false))
    }
}
