/*
 * Shows a liked or unliked heart for the bound video, using one of two icon sets chosen by
 * AppConfig.useNewEditPageInMyProfile. It registers with EventBus on its first bind and
 * unregisters on destroy. A VideoHiddenEvent for the same videoId redraws the icon from the
 * event's model.
 */
package app.profile.feed.like

import android.widget.ImageView
import app.AppConfig
import app.model2.VideoModel
import app.profile.DrawableIds
import app.profile.ViewIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.social.event.VideoHiddenEvent
import app.util6.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeIconPresenter : RecyclerPresenter<VideoModel>() {

    private val likeIconView: ImageView by MiscUtils.lazyView(this, ViewIds.like_image_view)
    /**
     * Both drawables are created once per presenter when it is constructed, and every later bind
     * reuses them.
     */
    private val unselectedIcon = if (AppConfig.useNewEditPageInMyProfile)
        CommonUtils.createDrawable(DrawableIds.ic_like_solid_normal)
    else
        CommonUtils.createDrawable(DrawableIds.ic_unlike_profile_video)
    private val selectedIcon = if (AppConfig.useNewEditPageInMyProfile)
        CommonUtils.createDrawable(DrawableIds.ic_like_solid_selected)
    else
        CommonUtils.createDrawable(DrawableIds.ic_like_profile_video)

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        updateIcon(model)

        // Guards against a second registration on reused rows, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoHiddenEvent) {
        val eventModel = event.video
        val id = eventModel.videoId
        // Unlike LikeCountPresenter, this handler leaves the bound model unchanged and only
        // redraws the icon.
        if (id == model?.videoId) {
            updateIcon(event.video)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun updateIcon(model: VideoModel) {
        if (model.stat.liked) {
            likeIconView.setImageDrawable(selectedIcon)
        } else {
            likeIconView.setImageDrawable(unselectedIcon)
        }
    }
}
