package a.a.a.messages

import android.content.Context
import android.content.Intent
import app.h2.notice.cache.NoticeCountManager
import app.model2.UserProfile
import app.placeholder2.EmptyMarker
import com.kwai.mv.message.MessageActivity
import com.kwai.mv.message.im.conversation.ImConversationActivity
import com.kwai.mv.message.im.user.ImUser
import org.greenrobot.eventbus.EventBus

/**
 * The messages part: opens the message screen and chats, and keeps the counts for the red point
 * (new notices from NoticeCountManager, unread chat messages as the IM part reports them). A change
 * of the chat count is posted as EmptyMarker, as NoticeCountManager does for notices.
 */
class MessageModuleImpl : MessageModule {
  @Volatile
  private var imUnreadCount = 0

  override fun createIntent(context: Context): Intent = Intent(context, MessageActivity::class.java)

  override fun createConversationIntent(context: Context, user: UserProfile): Intent =
    ImConversationActivity.createIntent(context, ImUser(user))

  override fun getUnreadCount(): Int = NoticeCountManager.getNewCount()

  override fun getTabTitleRes(): Int = imUnreadCount

  /** Called by the IM part when the number of unread chat messages changes. */
  fun setImUnreadCount(count: Int) {
    if (count == imUnreadCount) return
    imUnreadCount = count
    EventBus.getDefault().post(EmptyMarker())
  }
}
