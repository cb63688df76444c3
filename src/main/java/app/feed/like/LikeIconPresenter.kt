/*
 * Draws the like icon for a video as selected or normal from its liked flag, and redraws it on a
 * LikeToggledEvent for the exact bound instance. Both drawables are created once in init and
 * reused across binds, and homeFeedStyle only chooses the normal one. Registration happens on the
 * first bind and ends in onDestroy.
 */
package app.feed.like

import app.profile.album.lazyView
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.social.like.LikeToggledEvent
import app.model2.VideoModel
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.drawable.DesignDrawableFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeIconPresenter(homeFeedStyle: Boolean) : RecyclerPresenter<VideoModel>() {
    private val mLikeIconView by lazyView<ImageView>(ViewIds.like_image_view)
    private val normalDrawable: Drawable
    private val selectedDrawable: Drawable?

    init {
        if (homeFeedStyle) {
            normalDrawable = DesignDrawableFactory.createDrawable(DrawableRes.home_feed_like_normal)
        } else {
            normalDrawable = DesignDrawableFactory.createDrawable(DrawableRes.ic_like_solid_normal)
        }
        // The selected drawable is the same in both styles.
        selectedDrawable = DesignDrawableFactory.createDrawable(DrawableRes.ic_like_solid_selected)
    }

    override fun onBind2(model: VideoModel, context: HolderContext) {
        updateIcon(model)
        // This is guarded because binds repeat for recycled holders and a second register would
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeToggledEvent) {
        // The match is by identity, as in LikeCountPresenter.
        if (event.video === getModel()) {
            updateIcon(event.video)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun updateIcon(likeVideo: VideoModel) {
        if (likeVideo.stat.liked) {
            mLikeIconView.setImageDrawable(selectedDrawable)
        } else {
            mLikeIconView.setImageDrawable(normalDrawable)
        }
    }

}
