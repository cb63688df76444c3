/*
 * Reacts to message send results for a conversation page. Only failures are handled, and in order.
 * A block error with a reason is shown in the list as a tip row and scrolled into view. Any other
 * failure shows a network toast, but only when there is no connection.
 */
package im.chat.send

import android.util.Log
import app.cache.resource.FileTask
import app.im.ImMessageListener
import app.im.conversation.ui.ImConversationFragment
import app.media.cache.CacheUtils
import app.media.message.BaseMessage
import app.profile.album.MiscUtils
import im.block.item.TextItem
import im.block.reason.BlockReason
import a.a.a.messages.StringResources

class SendCallback(private val chatPage : ImConversationFragment): ImMessageListener() {
    override fun onFailed(message: BaseMessage, code: Int, reason: String?) {
        Log.i("ImSdk", "send failed! $code, $reason")
        // A block code with a null or empty reason falls through to the connectivity check
        // instead.
        if (BlockReason.isBlockErrorCode(code) && !reason.isNullOrEmpty()) {
            val tip = BlockReason.toErrorMessage(reason)
            val item = TextItem(tip)
            // The tip is added to both the data source and the data store, keeping the shown list
            // and the stored items in step.
            chatPage.dataSource!!.add(item)
            chatPage.dataStore.addItem(item)
            chatPage.scrollToBottom()
        } else if (!CacheUtils.isConnected()) {
            MiscUtils.showResToast(StringResources.network_error_remind)
        }
    }

    override fun onProgress(fileTask: FileTask, progress: Float) {
    }

    override fun onSuccess(message: BaseMessage) {
    }
}
