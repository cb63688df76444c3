package app.im.conversation.load

import app.ui.source.ListSource
import com.kwai.mv.message.im.conversation.model.MvImMsg

/**
 * Message list for one load; starts empty and not loaded.
 */
class ConversationState : ListSource<MvImMsg> {
    var loaded: Boolean = false
    var list: List<MvImMsg> = ArrayList()

    override fun getMessages(): List<MvImMsg> {
        return list
    }
}
