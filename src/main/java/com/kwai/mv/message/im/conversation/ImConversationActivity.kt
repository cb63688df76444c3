/*
 * Opens a chat with one user, who is passed in the launch Intent as an ImUser under the key that
 * onCreate reads. onCreate picks the theme and reads the user, finishing at once if the user is
 * missing. Otherwise it binds the conversation presenter to the window's root view and asks the
 * message service, on the IO scheduler, to load that user. Each onPause reloads the conversation
 * for the user, and onDestroy tears the presenter down.
 */
package com.kwai.mv.message.im.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.AppConfig
import app.SingleFragmentActivity
import app.net.client.RxSchedulers
import app.watermark.view.WatermarkHelper2
import a.a.a.messages.LayoutRes
import a.a.a.messages.ViewIds
import app.StyleRes
import im.block.conversation.ConversationContext
import im.block.conversation.ConversationPresenters
import app.im.conversation.ui.ImConversationFragment
import im.chat.conversation.ConversationLoader
import com.base.app.message.im.db.ImMessageService
import app.model2.UserProfile
import app.profile.album.lazyInit
import com.kwai.mv.message.im.user.ImUser
import org.greenrobot.eventbus.EventBus

class ImConversationActivity : SingleFragmentActivity() {
    val mPresenter by lazyInit {
        ConversationPresenters()
    }

    val eventBus by lazy {
        EventBus()
    }

    /**
     * Set from the Intent in onCreate; it stays null when the extra is absent, which is why
     * onPause checks it.
     */
    var targetUser: ImUser? = null

    companion object {

        /**
         * Wraps the profile in an ImUser so both factories put the same type under the same key.
         */
        fun createIntent(context: Context, userInfo: UserProfile): Intent {
            val imUser = ImUser(userInfo)

            val imMessageIntent = Intent(context, ImConversationActivity::class.java)
            imMessageIntent.putExtra("key_target_user", imUser)

            return imMessageIntent
        }

        fun createIntent(context: Context, user: ImUser): Intent {
            val imMessageIntent = Intent(context, ImConversationActivity::class.java)
            imMessageIntent.putExtra("key_target_user", user)
            return imMessageIntent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (AppConfig.isStatusBarEnabled) {
            WatermarkHelper2.applyLightStatusBar(this)
        } else {
            setTheme(StyleRes.ImConversationFullScreen)
        }
        super.onCreate(savedInstanceState)

        targetUser = intent.getParcelableExtra("key_target_user")
        if (null == targetUser) {
            Log.w("ImSdk", "no user? finish im conversation!!")
            finish()
            return
        }

        // Runs only after the null check above, which the !! assertions here and in the scheduled
        // task depend on.
        mPresenter.apply {
            attachView(window.decorView)
            bind(Any(), ConversationContext(this@ImConversationActivity, targetUser!!))
        }

        // load the target user into the db off the main thread
        RxSchedulers.io.scheduleDirect {
            ImMessageService.loadUser(targetUser!!.userId.toLong()).subscribe()
        }
    }

    override fun onDestroy() {
        // The presenter is destroyed after the base class's own teardown.
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun onPause() {
        super.onPause()

        // Covers the case where onCreate finished early without a user.
        if (null != targetUser) {
            ConversationLoader.loadConversation(targetUser!!)
        }
    }

    override fun getContainerId(): Int {
        return ViewIds.im_message_container
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_im_conversation
    }

    override fun createContentFragment(): ImConversationFragment {
        return ImConversationFragment()
    }

    override fun getPageName(): String {
        return "IM_CONVERSATION"
    }
}
