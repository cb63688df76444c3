package a.a.a.messages

import android.content.Context
import android.content.Intent
import app.model2.UserProfile

/**
 * The messages part as other screens see it: the notice list, a chat with one user, and the counts
 * behind the red point on the notice bell.
 */
interface MessageModule {
  /** Intent of the notice / message list. */
  fun createIntent(context: Context): Intent

  /** Intent of the one-to-one chat with the user. */
  fun createConversationIntent(context: Context, user: UserProfile): Intent

  /** New notices not seen yet. */
  fun getUnreadCount(): Int

  /** Unread chat messages. */
  fun getTabTitleRes(): Int
}
