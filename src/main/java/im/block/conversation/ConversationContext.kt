/*
 * Holds the conversation activity and chat partner that the conversation presenters read.
 */
package im.block.conversation

import com.kwai.mv.message.im.conversation.ImConversationActivity
import com.kwai.mv.message.im.user.ImUser

class ConversationContext(var activity: ImConversationActivity, val user: ImUser)
