/*
 * Makes the feed row's avatar open the author's profile. A nested author AvatarPresenter at MIDDLE
 * size does the image loading, and this class only adds the click. Each bind attaches a new
 * OpenDetailClickListener. Its click calls openDetail, which picks an EntrySource from the row's
 * KEY_TAB_ID extra and passes it with the model to the profile navigator.
 */
package app.feed.list.item

import app.home.photo.PhotoConstant
import app.image.AvatarSize
import app.service.ServiceLocator
import app.analytics.EntrySource
import app.dimens.R
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.widget.ImageView
import app.model2.VideoModel

class AvatarPresenter : RecyclerPresenter<VideoModel>() {
    private val mAvatarView: ImageView by lazyView(R.id.user_avatar_view)

    init {
        addChild(0, app.feed.author.AvatarPresenter(AvatarSize.MIDDLE))
    }

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        mAvatarView.setOnClickListener(OpenDetailClickListener(this))
    }

    fun openDetail() {
        val from = when (getExtra2<Int>(PhotoConstant.KEY_TAB_ID)) {
            -1 -> EntrySource.FOLLOW
            16 -> EntrySource.FEED
            else -> EntrySource.HOME
        }
        val profileListener = (ServiceLocator.getService(ProfileListener::class.java)) as ProfileNavigatorImpl
        profileListener.openProfileFromFeed(
            this.androidContext,
            from,
            this.model
        )
    }
}
