/*
 * On click, sends the typed text to the partner as a TextMessage and then clears the edit text.
 * The activity's first fragment supplies the SendCallback.
 */
package im.block.conversation

import android.view.View
import app.im.ImConversationManager
import app.media.message.BaseMessage
import app.media.message.TextMessage
import app.im.conversation.ui.ImConversationFragment
import im.chat.send.SendCallback

class SendClickListener(private val presenter: InputBarPresenter, private val context: ConversationContext) : View.OnClickListener {
  override fun onClick(v: View?) {
    val userId = context.user.id
    val content = presenter.mEditText.text.toString()
    val message: BaseMessage = TextMessage(0, userId, content)

    val supportFragmentManager = context.activity.getSupportFragmentManager()
    // Expects an ImConversationFragment at index 0. An empty list or another type there throws.
    val primaryFragment = supportFragmentManager.getFragments().get(0) as ImConversationFragment

    ImConversationManager.getDefault().addMessageListener(message, SendCallback(primaryFragment))
    // Clearing fires SendTextWatcher, which disables the send button again.
    presenter.mEditText.setText("")
  }
}
