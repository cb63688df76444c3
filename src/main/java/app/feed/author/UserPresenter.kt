/*
 * Builds the author row from two child presenters, a small avatar and the name, and makes the
 * whole user_layout open the author's profile. Each bind sets a fresh AvatarClickListener. On
 * click, openDetail maps the row's KEY_TAB_ID extra to an EntrySource and hands the context, that
 * source and the bound model to the profile navigator.
 */
package app.feed.author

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
import android.view.View
import app.model2.VideoModel

class UserPresenter : RecyclerPresenter<VideoModel>() {
    private val mUserLayout: View? by lazyView(R.id.user_layout)

    init {
        addChild(R.id.user_avatar_view, AvatarPresenter(AvatarSize.SMALL))
        addChild(R.id.user_name_view, UserNamePresenter())
    }

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // Safe call: if the row has no user_layout view, no click handler is set at all.
        mUserLayout?.setOnClickListener(AvatarClickListener(this))
    }

    fun openDetail() {
        val from = when (getExtra2<Int>(PhotoConstant.KEY_TAB_ID)) {
            -1 -> EntrySource.FOLLOW
            16 -> EntrySource.FEED
            else -> EntrySource.HOME
        }
        // Requires the registered ProfileListener service to be a ProfileNavigatorImpl; any other
        // implementation makes this cast throw ClassCastException.
        val profileListener = (ServiceLocator.getService(ProfileListener::class.java)) as ProfileNavigatorImpl
        profileListener.openProfileFromFeed(
            this.androidContext,
            from,
            this.model
        )
    }
}
