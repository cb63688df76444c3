/*
 * Shows the video author's avatar in the detail header and opens that author's profile when it is
 * tapped. onBind makes the view visible, loads the avatar with a default drawable as placeholder,
 * and attaches an AvatarClickListener that calls back into openProfile.
 */
package a.a.a.d.q.h.c.header

import android.view.View
import android.widget.ImageView
import app.AppConfig
import app.analytics.EntrySource
import app.image.AvatarSize
import app.watermark.view.WatermarkHelper2
import app.detail.DrawableIds
import com.app.mv.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import com.bumptech.glide.Glide
import app.service.ServiceLocator

class AvatarPresenter : BaseDetailPresenter() {
    val mAvatarView: ImageView by lazyView(ViewIds.avatar_view)

    fun openProfile() {
        val config = getStreamContext()!!.config
        // Returns without navigating when the stream config is VIDEO_DETAIL, or, in old style
        // only, when it is PROFILE_PUBLIC or PROFILE_LIKE_MINE; for example, new style with
        // PROFILE_PUBLIC still opens the profile.
        if (config == EntrySource.VIDEO_DETAIL ||
            !AppConfig.useNewStyle &&   // old style
            (config == EntrySource.PROFILE_PUBLIC || config == EntrySource.PROFILE_LIKE_MINE)) {
            return
        }
        // The entry source given to the navigator depends only on the style flag, not on the
        // incoming config.
        val source = if (AppConfig.useNewStyle) EntrySource.VIDEO_DETAIL else EntrySource.FEED
        (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl)
            .openProfileFromFeed(createListener<android.app.Activity>(), source, model!!)
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        mAvatarView.visibility = View.VISIBLE
        val requestBuilder = Glide.with(androidContext)
                .asDrawable()
                .load(DrawableIds.ic_default_avatar)
                .placeholder(DrawableIds.ic_default_avatar)
        // The builder, the author's avatar and a middle size go to WatermarkHelper2 before into()
        // starts the request.
        WatermarkHelper2.loadCover(requestBuilder, model.user.avatar, AvatarSize.MIDDLE)
        requestBuilder.into(mAvatarView)
        mAvatarView.setOnClickListener(AvatarClickListener(this))
    }
}
