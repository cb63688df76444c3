/*
 * Binds a row's avatar and opens that user's profile when it is tapped.
 */
package a.a.a.blacklist.presenter

import a.a.a.blacklist.DrawableIds
import a.a.a.blacklist.IdRes
import app.image.AvatarSize
import com.bumptech.glide.Glide
import app.service.ServiceLocator
import android.widget.ImageView
import app.analytics.EntrySource
import app.model2.UserProfile
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2

class AvatarViewHolder : RecyclerPresenter<UserProfile>() {
  val avatarView by MiscUtils.lazyView<ImageView>(this, IdRes.avatar_view)


  override fun onBind2(model: UserProfile, ctx: ItemViewHolder.HolderContext) {
    // The default avatar is shown while loading and also if the load fails.
    val requestBuilder = Glide.with(androidContext)
        .asDrawable()
        .placeholder(DrawableIds.ic_default_avatar)
        .error(DrawableIds.ic_default_avatar)
    // Sets the avatar source and size on the builder before into starts the load.
    WatermarkHelper2.loadCover(requestBuilder, model.avatar, AvatarSize.MIDDLE)
    requestBuilder.into(avatarView)
    // The listener is set again on each bind, so it always opens the profile of the row's current
    // model, passing its id as a string.
    avatarView.setOnClickListener {
      (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl).openProfile(androidContext, EntrySource.BLACKLIST, model.id.toString())
    }
  }
}
