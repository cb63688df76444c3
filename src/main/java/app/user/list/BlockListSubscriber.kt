/*
 * Default EventBus handlers for a screen that lists users. Each state event updates every listed
 * user whose id matches the event's user and posts one change event per match. Implementers supply
 * getUsers and must register with EventBus for the handlers to run.
 */
package app.user.list

import app.analytics.PhotoUtils
import app.model2.UserProfile
import app.user.block.BlockStateEvent
import app.user.block.FollowStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface BlockListSubscriber {
    fun getUsers(): List<UserProfile>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockStateEvent) {
        val targetUser = event.user
        for (user in getUsers()) {
            if (user.id == targetUser.id) {
                user.setBlockingUser(event.blocked)
                EventBus.getDefault().post(BlockedUserChanged(user))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent) {
        val targetUser = event.user
        for (user in getUsers()) {
            if (user.id == targetUser.id) {
                PhotoUtils.updateFollowState(user, event.followed)
                // A follow clears the block flag, while an unfollow leaves the flag as it was.
                if (event.followed) {
                    user.setBlockingUser(false)
                }
                EventBus.getDefault().post(UserFollowChanged(user))
            }
        }
    }
}
