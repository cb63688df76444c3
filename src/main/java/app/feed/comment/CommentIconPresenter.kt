/*
 * Sets the comment icon drawable once, when the presenter is created. Binding never changes it, so
 * every video shows the same icon.
 */
package app.feed.comment

import app.profile.album.lazyView
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.model2.VideoModel
import app.recycler.RecyclerPresenter
import android.widget.ImageView
import app.ui.drawable.DesignDrawableFactory

class CommentIconPresenter : RecyclerPresenter<VideoModel>() {

    private val mCommentIconView by lazyView<ImageView>(ViewIds.comment_image_view)

    override fun onCreate() {
        val drawable = DesignDrawableFactory.createDrawable(DrawableRes.home_feed_comment_normal)
        mCommentIconView.setImageDrawable(drawable)
    }
}
