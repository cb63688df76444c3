package a.a.a.d.q.h.c.header

import android.annotation.SuppressLint
import android.widget.TextView
import app.AppConfig
import app.analytics.EntrySource
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.service.ServiceLocator

/**
 * Shows the author's name as "@name" over the stream item; a tap opens the author's profile under
 * the same rules as the avatar (AvatarPresenter).
 */
class UserNamePresenter : BaseDetailPresenter() {
    private val userNameView: TextView by lazyView(ViewIds.user_name)

    @SuppressLint("SetTextI18n")
    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        userNameView.text = "@${model.user.name}"
        userNameView.setOnClickListener { openProfile() }
    }

    fun openProfile() {
        val config = getStreamContext()!!.config
        // From video detail, and in the old style from the public or liked profile lists, the
        // profile is the page the stream came from, so nothing opens.
        if (config == EntrySource.VIDEO_DETAIL ||
                !AppConfig.useNewStyle &&
                (config == EntrySource.PROFILE_PUBLIC || config == EntrySource.PROFILE_LIKE_MINE)) {
            return
        }
        val source = if (AppConfig.useNewStyle) EntrySource.VIDEO_DETAIL else EntrySource.FEED
        (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl)
                .openProfileFromFeed(createListener<android.app.Activity>(), source, model!!)
    }
}
