/*
 * Blocks or unblocks a user optimistically. The local flag is set and a BlockStateEvent is posted
 * as soon as the request is subscribed, and the doOnError consumer reverses both if the request
 * fails. toggleBlock picks the direction from the current flag, and results are observed on the
 * main scheduler.
 */
package app.user.block

import android.annotation.SuppressLint
import app.model2.UserProfile
import app.net.client.RxSchedulers
import app.net.response.StringResponse
import app.player.ui.StringResources
import app.profile.album.MiscUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class UserBlockHelper {
    companion object Blocker {
        fun toggleBlock(user: UserProfile) {
            if (user.isBlockingUser()) {
                unblock(user)
            } else {
                block(user)
            }
        }

        @SuppressLint("CheckResult")
        fun block(user: UserProfile) {
            // doOnError sits before observeOn, so the revert runs on whichever thread delivers the
            // error, which need not be the main thread.
            UserApi
                .blockUser(user.id)
                .doOnError(BlockErrorHandler(user))
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(BlockResultConsumer, Consumer<Throwable> { })

            user.setBlockingUser(true)
            EventBus.getDefault().post(BlockStateEvent(user, true))
        }

        /**
         * unblock is private, so outside callers reach it only through toggleBlock.
         */
        private fun unblock(user: UserProfile) {
            UserApi
                .unblockUser(user.id)
                .doOnError(BlockErrorConsumer(user))
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(UnblockSuccessConsumer(user), Consumer<Throwable> { })

            user.setBlockingUser(false)
            EventBus.getDefault().post(BlockStateEvent(user, false))
        }

        private class BlockErrorHandler(private val user: UserProfile) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                user.setBlockingUser(false)
                EventBus.getDefault().post(BlockStateEvent(user, false))
            }
        }

        private object BlockResultConsumer : Consumer<StringResponse> {
            override fun accept(response: StringResponse) {
                MiscUtils.showResToast(StringResources.im_message_user_i_block_user_error_tip)
            }
        }
    }
}
