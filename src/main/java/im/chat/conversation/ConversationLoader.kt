/*
 * Finds the one-to-one conversation with a given user and marks it read. It first scans the
 * conversations already held by the IM instance for the current user id. Only if none matches does
 * it query the resource manager asynchronously. Either way the record ends in
 * ConversationCallback, which marks it read on success or logs a warning on error.
 */
package im.chat.conversation

import android.util.Log
import app.cache.resource.ConversationResourceManager
import app.cache.resource.KwaiIMManagerInternal
import app.cache.resource.ThrowableConsumer
import app.im.ConversationRecord
import app.im.ImConversationManager
import app.im.ResultCallback
import app.im.unread.MarkReadCallback
import app.util6.CommonUtils
import com.kwai.mv.message.im.user.ImUser

class ConversationLoader {
    companion object {
        fun loadConversation(user: ImUser) {
            val manager = ImConversationManager.getDefault()
            val targetId = user.id
            // One callback instance serves both the synchronous local match and the asynchronous
            // query result.
            val callback = ConversationCallback()

            val im = KwaiIMManagerInternal.getInstance(manager.userId)
            val channels = im.getConversations(0)
            for (channel in channels) {
                // A match needs both the same target id and target type 0, the same type later
                // passed to queryConversation.
                if (CommonUtils.contentEquals(channel.target, targetId) && channel.targetType == 0) {
                    callback.onResult(channel)
                    // Returning on the first match means the asynchronous query below never runs
                    // for a conversation found locally.
                    return
                }
            }

            ConversationResourceManager.get(
                    KwaiIMManagerInternal.getInstance(manager.userId).subBiz)
                    .queryConversation(targetId, 0)
                    .subscribe({
                        // Successes go through invokeCallback with the same callback, and failures
                        // go to a ThrowableConsumer wrapping it, so onError receives query errors.
                        KwaiIMManagerInternal.invokeCallback(callback, it)
                    }, ThrowableConsumer(callback))
        }
    }

    class ConversationCallback : ResultCallback<ConversationRecord>() {
        override fun onResult(result: ConversationRecord?) {
            // The `!!` throws if a null record is delivered.
            ImConversationManager.getDefault().markAsRead(result!!, MarkReadCallback())
        }

        override fun onError(code: Int, reason: String?) {
            Log.w("ImSdk", "getConversation error: $code, $reason")
        }
    }
}
