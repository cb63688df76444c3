/*
 * Makes the author name in a feed row open the author's profile. The nested UserNamePresenter sets
 * the text, and this class adds a NameClickListener on each bind. openDetail maps the KEY_TAB_ID
 * extra to an EntrySource and passes it, the context and the bound model to the profile navigator,
 * just as the avatar does.
 */
package app.feed.list.item

import app.home.photo.PhotoConstant
import app.service.ServiceLocator
import app.analytics.EntrySource
import app.dimens.R
import app.feed.author.UserNamePresenter
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.widget.TextView
import app.model2.VideoModel

class UserNameOpenPresenter : RecyclerPresenter<VideoModel>() {
    private val mUserNameView: TextView by lazyView(R.id.user_name_view)

    init {
        addChild(0, UserNamePresenter())
    }

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        mUserNameView.setOnClickListener(NameClickListener(this))
    }

    fun openDetail() {
        val from = when (getExtra2<Int>(PhotoConstant.KEY_TAB_ID)) {
            -1 -> EntrySource.FOLLOW
            16 -> EntrySource.FEED
            else -> EntrySource.HOME
        }
        val service = ServiceLocator.getService(ProfileListener::class.java) as ProfileNavigatorImpl
        service.openProfileFromFeed(
            this.androidContext,
            from,
            this.model
        )
    }
}
