/*
 * Chooses a row layout and a presenter for each MessageItem in a chat list from the item's type
 * code: -2 gives date rows, -3 gives error rows, and 100 and -100 give message rows, with
 * MsgPresenterGroup getting true for 100 and false for -100. Both when blocks must list the same
 * codes. An unknown code inflates layout id 0 and gets a DateItemPresenter.
 */
package app.im.conversation.ui

import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import android.view.View
import android.view.ViewGroup
import com.kwai.mv.message.R
import im.block.item.MessageItem
import im.chat.item.date.DateItemPresenter
import im.chat.item.error.ErrorItemPresenter
import im.chat.item.msg.MsgPresenterGroup

class ImConversationAdapter : PresenterAdapter<MessageItem>() {

    /**
     * The item's own type is the view type, so the same type code drives both createView and
     * createPresenter.
     */
    override fun getItemViewType(position: Int) = getItem(position)!!.type

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val layoutId = when (viewType) {
            -2 -> R.layout.item_im_conversation_date
            -3 -> R.layout.item_im_conversation_error
            100 -> R.layout.item_im_conversation_sender
            -100 -> R.layout.item_im_conversation_target
            else -> 0
        }
        return MiscUtils.inflateChild(parent, layoutId)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MessageItem> {
        return when (viewType) {
            -2 -> DateItemPresenter()
            -3 -> ErrorItemPresenter()
            100 -> MsgPresenterGroup(true)
            -100 -> MsgPresenterGroup(false)
            else -> DateItemPresenter()
        } as RecyclerPresenter<MessageItem>
    }
}
