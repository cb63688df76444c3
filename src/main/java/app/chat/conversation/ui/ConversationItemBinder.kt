/*
 * Fills a chat-list row from a ConversationItem. The row views are looked up lazily by id. onBind2
 * sets every view on each bind, falling back to defaults when the peer or the last message is
 * missing. The tap listener is set once in onCreate and reads the bound model only when tapped.
 */
package app.chat.conversation.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.chat.conversation.model.ConversationItem
import app.image.AvatarSize
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.kwai.mv.message.im.conversation.ImConversationActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A chat-list row: the peer's avatar and name, the last message, its time and the unread count
 * (hidden at 0). A tap opens the chat with the peer.
 */
class ConversationItemBinder : RecyclerPresenter<ConversationItem>() {
    private val avatarView by lazyView<ImageView>(R.id.avatar_view)
    private val nameView by lazyView<TextView>(R.id.user_name_view)
    private val messageView by lazyView<TextView>(R.id.msg_view)
    private val timeView by lazyView<TextView>(R.id.time_view)
    private val unreadView by lazyView<TextView>(R.id.unread_count_view)

    override fun onBind2(item: ConversationItem, context: HolderContext) {
        val user = item.user
        // While the peer is unknown, the conversation's target is shown instead.
        nameView.text = user?.name ?: item.session.target
        val request = Glide.with(androidContext).asBitmap()
            .transform(CircleCrop())
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
        // Both branches set the avatar. With a URL, Glide loads it circle-cropped and shows the
        // default avatar while loading and on error.
        if (user?.avatarUrl != null) {
            WatermarkHelper2.loadCover(request, user.avatarUrl, AvatarSize.MIDDLE)
            request.into(avatarView)
        } else {
            avatarView.setImageResource(R.drawable.ic_default_avatar)
        }
        val last = item.session.lastMessage
        messageView.text = last?.text ?: ""
        // A timestamp of 0 or less counts as no time. Otherwise it is shown as month-day
        // hour:minute with no year.
        timeView.text = if (last != null && last.timestamp > 0) {
            SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH).format(Date(last.timestamp))
        } else {
            ""
        }
        val unread = item.session.unreadCount
        unreadView.visibility = if (unread > 0) View.VISIBLE else View.GONE
        // For example, 5 shows "5" and 120 shows "99+". At 0 the text is still set, but the view
        // is hidden.
        unreadView.text = if (unread > 99) "99+" else unread.toString()
    }

    override fun onCreate() {
        getView<View>().setOnClickListener {
            // The model is read when the row is tapped, so a listener set once serves every later
            // bind. A row with no peer ignores taps.
            val user = model?.user ?: return@setOnClickListener
            androidContext.startActivity(ImConversationActivity.createIntent(androidContext, user))
        }
    }
}
