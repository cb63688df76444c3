/*
 * Handles a tap on a row's send-state icon by sending the stored message again through the default
 * ImConversationManager, with a SendCallback bound to the conversation fragment.
 */
package app.im.conversation.item

import android.view.View
import app.im.ImConversationManager
import im.chat.send.SendCallback
import app.im.conversation.ui.ImConversationFragment
import app.recycler.ItemViewHolder.HolderContext
import com.kwai.mv.message.im.conversation.model.MvImMsg

class SendStateClickListener(
    val msg: MvImMsg,
    val callerContext: HolderContext
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // resend only a message whose sending failed
        if (msg.message!!.checkState() == 2) {
            val message = msg.message!!
            // The holder context's fragment must be an ImConversationFragment, or the cast throws.
            val fragment = callerContext.fragment as ImConversationFragment
            val manager = ImConversationManager.getDefault()
            manager.sendMessage(message, SendCallback(fragment))
        }
    }
}
