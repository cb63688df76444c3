/*
 * Shows the sender's avatar in a message row and opens the sender's profile when it is tapped.
 * Binding builds a circular Glide bitmap load into the avatar view. The click listener is set once
 * at creation and reads whichever message is bound at tap time.
 */
package app.im.conversation.item

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import android.widget.ImageView
import app.image.AvatarSize
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.watermark.view.WatermarkHelper2
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.service.ServiceLocator
import app.analytics.EntrySource
import com.bumptech.glide.Glide
import com.kwai.mv.message.R
import im.block.item.ImUserItem
import com.kwai.mv.message.im.conversation.model.MvImMsg

class AvatarPresenter : RecyclerPresenter<MvImMsg>() {
    val mAvatarView by lazyView<ImageView>(R.id.avatar_view)

    override fun onBind2(msg: MvImMsg, holderContext: HolderContext) {
        // The cast requires every bound message to be an ImUserItem; any other type throws here.
        val sender = (msg as ImUserItem).user
        val request = Glide.with(androidContext).asBitmap()
            .transform(CircleCrop())
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
        // A user without an avatar (null avatarUrl) gets the default avatar, as a failed load does.
        WatermarkHelper2.loadCover(request, sender.avatarUrl, AvatarSize.MIDDLE)
        // into runs after loadCover has been given the request, so the load starts last.
        request.into(mAvatarView)
    }

    override fun onCreate() {
        mAvatarView.setOnClickListener {
            // When model is null nothing is bound yet, so the tap is ignored.
            val msg: MvImMsg = model ?: return@setOnClickListener
            val sender = (msg as ImUserItem).user
            ((ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl).openProfile(
                androidContext,
                EntrySource.IM,
                sender.id
            ))
        }
    }
}
