package app.chat.conversation.model

import app.im.ConversationRecord
import com.kwai.mv.message.im.user.ImUser

/**
 * A row of the chat list: the conversation and its peer, null while the peer is unknown.
 */
data class ConversationItem(val session: ConversationRecord, val user: ImUser?)
