/*
 * Builds the presenters of one message row: avatar, time and long-press popup always, and the
 * send-state icon only when self is true.
 */
package app.im.conversation.item

import app.recycler.RecyclerPresenter
import com.kwai.mv.message.R
import com.kwai.mv.message.im.conversation.model.MvImMsg

class ConversationItemPresenter(
    self: Boolean
) : RecyclerPresenter<MvImMsg>() {
    init {
        addChild(R.id.avatar_view, AvatarPresenter())
        addChild(R.id.time_view, TimePresenter())
        if (self) {
            addChild(R.id.send_state_view, SendStatePresenter())
        }
        addChild(0, MessagePopupPresenter(self))
    }
}
