/*
 * A message item tied to a user. Its type is 100 when sent and -100 otherwise, and its sequence
 * comes from the message's checkState.
 */
package im.block.item

import app.media.message.BaseMessage
import com.kwai.mv.message.im.user.ImUser

class ImUserItem(message: BaseMessage, user: ImUser, isSend: Boolean) : MessageItem(type = 0, message = message) {
  var sequence = -1

  val user: ImUser

  init {
    // Overwrites the 0 that was passed to the superclass.
    type = if (isSend) 100 else -100
    this.user = user
    sequence = message.checkState()
  }

  override fun equals(other: Any?): Boolean {
    return when {
      other === this -> {
        true
      }
      other !is ImUserItem -> {
        false
      }
      else -> {
        // Items whose messages share a clientSeq are equal, whatever their user or type.
        message!!.clientSeq == other.message!!.clientSeq
      }
    }
  }
}
