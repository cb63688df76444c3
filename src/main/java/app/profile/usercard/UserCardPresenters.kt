/*
 * Binds a video's author into the tile's author row. The name is set directly and the avatar goes
 * through the watermark helper at small size. A click on the presenter's view asks the service
 * locator for the profile navigator and opens the author's profile with the PROFILE entry source.
 */
package app.profile.usercard

import android.widget.ImageView
import android.widget.TextView
import app.analytics.EntrySource
import app.image.AvatarSize
import app.model2.VideoModel
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.service.ServiceLocator
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide

/** The author row of a video tile: avatar and name; a tap opens the author's profile. */
class UserCardPresenters : RecyclerPresenter<VideoModel>() {
    private val avatarView: ImageView by MiscUtils.lazyView(this, ViewIds.avatar_view)
    private val nameView: TextView by MiscUtils.lazyView(this, ViewIds.user_name_view)

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // When a video has no user, nothing here is touched. The name, avatar and click listener
        // keep whatever the row showed before.
        val user = model.user ?: return
        nameView.text = user.name
        // The request is built first so loadCover can set its source and size before into starts
        // the load.
        val request = Glide.with(avatarView).asDrawable()
        WatermarkHelper2.loadCover(request, user.avatar, AvatarSize.SMALL)
        request.into(avatarView)
        view.setOnClickListener {
            (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl)
                .openProfileForUser(androidContext, EntrySource.PROFILE, user, null)
        }
    }
}
