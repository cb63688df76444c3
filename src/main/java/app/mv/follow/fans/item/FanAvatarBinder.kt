/*
 * Loads a row's avatar into iv_avatar through a Glide drawable request.
 */
package app.mv.follow.fans.item

import android.widget.ImageView
import app.AvatarColors
import app.image.AvatarSize
import app.model2.UserProfile
import app.mv.follow.R
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class FanAvatarBinder : RecyclerPresenter<UserProfile?>() {
    private val mAvatarView by MiscUtils.lazyView<ImageView>(this, R.id.iv_avatar)

    override fun onBind(model: UserProfile, holderContext: ItemViewHolder.HolderContext) {
        // One placeholder, built from dataCount, serves both while the image loads and when
        // loading fails.
        val placeHolder = AvatarColors.createDrawable(dataCount, 1)
        val request =
            (Glide.with(androidContext).asDrawable().placeholder(placeHolder) as RequestBuilder<*>).error(placeHolder) as RequestBuilder<*>
        // The request is passed to loadCover with the avatar and AvatarSize.MIDDLE before into()
        // starts it on the avatar view.
        WatermarkHelper2.loadCover(
            request,
            model!!.avatar,
            AvatarSize.MIDDLE
        )
        request.into(mAvatarView)
    }
}
