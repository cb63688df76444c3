/*
 * Binds a notice sender's avatar as a circular image and opens that sender's profile when it is
 * tapped. onBind2 builds a Glide request with a circle crop and a default avatar drawable for both
 * loading and failure. WatermarkHelper2.loadCover receives that request with the avatar URL before
 * into() starts the load. onCreate wires the click to openProfile, which reads the bound model.
 */
package app.h2.notice.view

import a.a.a.messages.DrawableIds
import a.a.a.messages.ViewIds
import app.image.AvatarSize
import app.service.ServiceLocator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.analytics.EntrySource
import app.notice.model.Notice
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import android.widget.ImageView

class NoticeAvatarPresenter : RecyclerPresenter<Notice>() {
    private val avatarView: ImageView by MiscUtils.lazyView(this, ViewIds.avatar_view)

    public fun openProfile() {
        val navigator = ServiceLocator.get(ProfileListener::class.java)
        // The non-null assertion expects a notice to be bound before the avatar is tapped, and the
        // sender id is passed on as a string.
        val notice = model!!
        (navigator as ProfileNavigatorImpl).openProfile(androidContext, EntrySource.NOTICE, notice.userId.toString())
    }

    override fun onBind2(item: Notice, holderContext: ItemViewHolder.HolderContext) {
        val requestBuilder = Glide.with(androidContext).asDrawable()
                .transform(CircleCrop())
                .placeholder(DrawableIds.ic_default_avatar)
                .error(DrawableIds.ic_default_avatar)
        // The request is configured here and only started by into() on the next line, so into()
        // must stay last.
        WatermarkHelper2.loadCover(requestBuilder, item.avatar, AvatarSize.MIDDLE)
        requestBuilder.into(avatarView)
    }

    override fun onCreate() {
        avatarView.setOnClickListener { openProfile() }
    }
}
