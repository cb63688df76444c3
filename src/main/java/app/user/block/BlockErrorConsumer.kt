/*
 * When an unblock request fails, marks the user as blocked again and posts BlockStateEvent(true)
 * so listeners revert.
 */
package app.user.block

import app.model2.UserProfile
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BlockErrorConsumer(private val user: UserProfile) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        user.setBlockingUser(true)
        EventBus.getDefault().post(BlockStateEvent(user, true))
    }
}
