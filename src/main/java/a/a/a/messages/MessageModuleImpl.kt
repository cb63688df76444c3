package a.a.a.messages

import android.content.Context
import android.content.Intent
import app.h2.notice.cache.NoticeCountManager
import app.im.ImConversationManager
import app.im.storage.ConversationBiz
import app.model2.UserProfile
import com.kwai.mv.message.MessageActivity
import com.kwai.mv.message.im.conversation.ImConversationActivity

/**
 * The message module: opens the message center or a chat, and counts what is unread for the
 * red dots (chat messages and new notices).
 */
class MessageModuleImpl : MessageModule {

  /** The message center screen. */
  fun createIntent(context: Context): Intent = Intent(context, MessageActivity::class.java)

  /** The chat with [user]. */
  fun createConversationIntent(context: Context, user: UserProfile): Intent =
    ImConversationActivity.createIntent(context, user)

  /** Unread chat messages of the signed-in user, muted conversations left out. */
  fun getUnreadCount(): Int =
    ConversationBiz.getInstance(ImConversationManager.getDefault().userId).getTotalUnreadCount()

  /** New notices not yet seen in the message center. */
  fun getTabTitleRes(): Int = NoticeCountManager.getNewCount()
}
