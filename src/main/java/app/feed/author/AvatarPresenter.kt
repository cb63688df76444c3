/*
 * Loads the post author's avatar into user_avatar_view on each bind, at the AvatarSize chosen by
 * the parent presenter. A Glide request is configured first and then handed to
 * WatermarkHelper2.loadCover with the user's avatar and that size. Only after that is it started
 * with into, which in Glide replaces any earlier load still running on the recycled view.
 */
package app.feed.author

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.AvatarColors
import app.dimens.R
import app.image.AvatarSize
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.model2.VideoModel

class AvatarPresenter(private val avatarSize: AvatarSize) : RecyclerPresenter<VideoModel>() {
    private val mAvatarView: ImageView by lazyView(R.id.user_avatar_view)

    override fun onBind2(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // one drawable serves as both placeholder and error image
        val placeHolder = AvatarColors.createDrawable(dataCount, 1)
        val request = (Glide.with(androidContext)
            .asDrawable()
            .placeholder(placeHolder) as RequestBuilder<Drawable>)
            .error(placeHolder) as RequestBuilder<Drawable>
        WatermarkHelper2.loadCover(
            request,
            model.user.avatar,
            avatarSize,
        )
        request.into(mAvatarView)
    }
}
