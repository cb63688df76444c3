package app.im.conversation.load

import app.ui.source.ListSource
import im.block.item.MessageItem

/**
 * Message rows of one load and whether older ones remain; starts empty and not loaded.
 */
class ConversationState : ListSource<MessageItem> {
    var loaded: Boolean = false
    var hasMore: Boolean = false
    var list: List<MessageItem> = ArrayList()

    override fun getItems(): List<MessageItem> {
        return list
    }
}
