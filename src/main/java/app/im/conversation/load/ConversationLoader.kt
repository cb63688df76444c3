/*
 * Loads pages of one-to-one chat messages for a PagedLoader. getNetworkSource looks up the
 * conversation with the peer user and keeps it in lastConversation. It then asks the manager for
 * up to 20 messages, starting from the first loaded item that has a message. LoadMessagesCallback
 * reports the result on the emitter, and destroy resets the channel of the last conversation
 * found.
 */
package app.im.conversation.load

import android.util.Log
import app.im.ConversationRecord
import app.im.ImConversationManager
import app.im.ResultCallback
import app.cache.resource.KwaiIMManagerInternal
import app.im.conversation.ui.ImConversationAdapter
import app.list.paging.PagedLoader
import app.ui.source.ListSource
import app.media.message.BaseMessage
import app.net.client.RxSchedulers
import app.ui.result.Result
import app.ui.result.ResultCallback as ResultConsumer
import com.google.gson.Gson
import im.block.item.MessageItem
import com.kwai.mv.message.im.user.ImUser
import io.reactivex.Observable

class ConversationLoader(
    val selfUser: ImUser,
    val peerUser: ImUser,
    val adapter: ImConversationAdapter
) : PagedLoader<ConversationState, MessageItem>(), ResultConsumer<MessageItem> {

    /**
     * Set by each successful lookup and null until then, so destroy does nothing before a load.
     */
    var lastConversation: ConversationRecord? = null
    /**
     * Only a ConversationState can be passed; any other ListSource type throws on the cast.
     */
    fun isLoaded(cached: ListSource<MessageItem>) = (cached as ConversationState).loaded

    override fun parseHasMore(response: ConversationState) = response.hasMore

    override fun destroy() {
        lastConversation?.let {
            KwaiIMManagerInternal.getInstance(ImConversationManager.getDefault().userId).resetChannel(it)
        }
    }

    override fun getNetworkSource(): Observable<ConversationState> {
        // Whether a cache exists is read when the observable is built, not when it runs.
        val cached = hasCache()
        return Observable.create<ConversationState> { emitter ->
            val hashSet = hashSetOf(peerUser.id)
            if (!cached) {
                // Without a cache, the IO thread waits 500 ms before the lookup starts.
                Thread.sleep(500)
            }

            ImConversationManager.getDefault().loadConversationsByIds(hashSet, 0, object : ResultCallback<List<ConversationRecord>>() {
                override fun onResult(record: List<ConversationRecord>?) {
                    Log.i("ImSdk", "im conversation getConversationList ${peerUser.name}: ${record!!.size}")
                    // Only the first record is used; an empty list ends the stream with an error.
                    val conv = record.getOrNull(0)
                    if (conv != null) {
                        val state = ConversationState()
                        lastConversation = conv
                        // The anchor is the first item in the loader's list that has a message, or
                        // null when no item has one.
                        val h = items.firstOrNull { it.message != null }?.message
                        // debug text, built but not used
                        "first msg: ${Gson().toJson(h)}"
                        ImConversationManager.getDefault().loadMessages(conv, h, 20, true, LoadMessagesCallback(this@ConversationLoader, conv, state, emitter))
                    } else {
                        emitter.onError(IllegalArgumentException("no conversation"))
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    Log.w("ImSdk", "im conversation getConversationList ${peerUser.name}: $errorCode $errorMsg")
                    emitter.onError(IllegalStateException(errorMsg))
                }
            })
        }.subscribeOn(RxSchedulers.IO)
    }

    /** Messages of the conversation that come after [after], or all of them if it is null or not found. */
    fun loadMessages(conversation: ConversationRecord, after: BaseMessage?): List<BaseMessage> {
        val messages = ImConversationManager.getDefault().getAllMessages(conversation)
        if (after == null) {
            return messages.toList()
        }
        var index = -1
        for ((pos, m) in messages.withIndex()) {
            if (m == after) {
                index = pos
                break
            }
        }
        // Example: messages [a, b, c] with after = b give [c]; after = c gives an empty list; an
        // unknown after gives all three.
        return if (index == -1) messages.toList() else messages.subList(index + 1, messages.size).toList()
    }

    /** The sender of the message and whether it is the signed-in user. */
    fun resolveSender(message: BaseMessage): Pair<ImUser, Boolean> {
        // Any sender id other than the signed-in user's is taken to be the peer.
        return if (message.sender == selfUser.id) {
            selfUser to true
        } else {
            peerUser to false
        }
    }

    override fun deliver(t: Result<MessageItem>) {}
}
