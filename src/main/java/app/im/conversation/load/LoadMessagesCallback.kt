/*
 * Receives the result of a message load for ConversationLoader and holds the conversation, the
 * state to fill and the stream's emitter.
 */
package app.im.conversation.load

import android.util.Log
import app.im.ConversationRecord
import app.im.MessageLoadListener
import io.reactivex.ObservableEmitter

class LoadMessagesCallback(
    val loader: ConversationLoader,
    val conv: ConversationRecord,
    val state: ConversationState,
    val emitter: ObservableEmitter<ConversationState>
) : MessageLoadListener {
    override fun onError(errorCode: Int, errorMsg: String?) {
        Log.w("ImSdk", "im conversation loadMessages ${loader.peerUser.name}: $errorCode $errorMsg")
        // A load error ends the stream with an IllegalStateException.
        emitter.onError(IllegalStateException(errorMsg))
    }
}
