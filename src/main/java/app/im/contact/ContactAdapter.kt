/*
 * Adapter for conversation rows: every row, whatever its view type, is inflated from the contact
 * item layout and bound by a new ConversationItemBinder presenter created per call.
 */
package app.im.contact

import a.a.a.messages.LayoutRes
import android.view.View
import android.view.ViewGroup
import app.chat.conversation.model.ConversationItem
import app.chat.conversation.ui.ConversationItemBinder
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class ContactAdapter : PresenterAdapter<ConversationItem>() {

    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return MiscUtils.inflateChild(parent, LayoutRes.item_im_contact)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<ConversationItem> {
        return ConversationItemBinder()
    }
}
