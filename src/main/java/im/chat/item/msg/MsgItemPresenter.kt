/*
 * Shows the text of a message row in the message view. Any EmptyTextMessage is replaced by a
 * localized "unsupported message" tip instead of its own text. The view's background is also set
 * to mirror in right-to-left layouts.
 */
package im.chat.item.msg

import android.widget.TextView
import app.media.message.EmptyTextMessage
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import im.block.item.MessageItem
import a.a.a.messages.StringResources
import a.a.a.messages.ViewIds

class MsgItemPresenter : RecyclerPresenter<MessageItem>() {
    private val msgView: TextView by MiscUtils.lazyView(this, ViewIds.msg_view)

    override fun onBind2(model: MessageItem, context: HolderContext) {
        val view = this.msgView
        val message = model.message
        val content: String
        // The EmptyTextMessage check comes first, so an empty-text message never reaches the `!!`
        // branch.
        if (message is EmptyTextMessage) {
            content = ResourceUtils.getString2(StringResources.im_message_unsupport_tip)
        } else {
            // The `!!` throws if the item carries no message.
            content = message!!.text
        }

        view.text = content
        val background = this.msgView.background
        // A view without a background is left as it is.
        if (background != null) {
            background.isAutoMirrored = true
        }
    }
}
