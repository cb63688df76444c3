package app.chat.conversation.model

import app.ui.source.ListSource

/**
 * One load of the chat list: its rows, newest conversation first.
 */
class ConversationList : ListSource<ConversationItem> {
    @JvmField var items: List<ConversationItem> = emptyList()

    override fun getItems(): List<ConversationItem> = items
}
