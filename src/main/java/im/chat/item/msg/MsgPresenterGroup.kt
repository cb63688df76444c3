/*
 * Composes a message row from two child presenters. One is a ConversationItemPresenter built from
 * the constructor flag; the other is a MsgItemPresenter attached to the message view.
 */
package im.chat.item.msg

import app.im.conversation.item.ConversationItemPresenter
import app.recycler.RecyclerPresenter
import im.block.item.MessageItem
import a.a.a.messages.ViewIds

class MsgPresenterGroup(flag: Boolean) :
        RecyclerPresenter<MessageItem>() {

    init {
        // Registered under id 0, unlike the message presenter, which is tied to msg_view.
        addChild(0, ConversationItemPresenter(flag))
        addChild(ViewIds.msg_view, MsgItemPresenter())
    }
}
