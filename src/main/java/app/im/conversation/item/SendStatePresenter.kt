/*
 * Shows the send state of the user's own messages and lets a failed one be resent. Binding draws
 * the icon for the current state, sets a SendStateClickListener and registers this presenter on
 * the fragment's EventBus. MessageHolder events then redraw the icon of the row whose model they
 * match, and onDestroy unregisters the presenter.
 */
package app.im.conversation.item

import android.widget.ImageView
import app.util6.CommonUtils
import im.block.event.MessageHolder
import app.im.conversation.ui.ImConversationFragment
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.kwai.mv.message.R
import com.kwai.mv.message.im.conversation.model.MvImMsg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendStatePresenter : RecyclerPresenter<MvImMsg>() {
    val mSendStateView: ImageView by lazyView(R.id.send_state_view)

    /**
     * Returns the fragment's bus, or null when there is no caller context or fragment.
     */
    fun eventBus(): EventBus? {
        val holderContext = callerContext
        if (holderContext != null) {
            val fragment = holderContext.fragment as ImConversationFragment?
            if (fragment != null) {
                return fragment.eventBus
            }
        }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageHolder) {
        // Every registered presenter gets each event; only the one bound to this record updates.
        // The event's row replaces the bound one, so a tap resends the message as it is now.
        if (event.item == model) {
            updateSendState(event.item as MvImMsg)
            mSendStateView.setOnClickListener(SendStateClickListener(event.item as MvImMsg, callerContext!!))
        }
    }

    fun updateSendState(msg: MvImMsg) {
        val message = msg.message!!
        // 0 shows the sending icon, 1 clears the icon and 2 shows the error icon; any other state
        // leaves the previous image.
        when (message.checkState()) {
            0 -> mSendStateView.setImageResource(R.drawable.im_sending)
            1 -> mSendStateView.setImageDrawable(null)
            2 -> mSendStateView.setImageDrawable(CommonUtils.getDrawable(R.drawable.ic_im_send_error_normal))
        }
    }

    override fun onBind2(msg: MvImMsg, holderContext: HolderContext) {
        updateSendState(msg)
        mSendStateView.setOnClickListener(SendStateClickListener(msg, holderContext))
        // EventBus throws when a subscriber registers twice, and rebinding a recycled row reaches
        // this line again.
        if (!eventBus()!!.isRegistered(this)) {
            eventBus()!!.register(this)
        }
    }

    override fun onDestroy() {
        eventBus()!!.unregister(this)
    }

    override fun onBindWithPayloads(msg: MvImMsg, holderContext: HolderContext, payloads: MutableList<Any>) {
        super.onBindWithPayloads(msg, holderContext, payloads)
        payloads.firstOrNull()
    }

}
