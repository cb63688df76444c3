package a.a.a.d.q.h.c.footer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import a.a.a.launchdata.ItemSelection
import app.detail.StringRes
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.template.api.TemplateFavoriteManager
import app.util2.SizeFormatter
import app.video.logging.VideoPreviewLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collects the template the video was made with: shows whether it is among the user's favourite
 * templates and how many users collected it, and adds or removes it on a tap. Videos made without
 * a template hide the button.
 */
class FavoritePresenter : BaseDetailPresenter() {
    private val favoriteLayout: View by lazyView(ViewIds.video_favorite_container)
    private val favoriteView: ImageView by lazyView(ViewIds.video_favorite_button)
    private val favoriteCountView: TextView by lazyView(ViewIds.video_favorite_count)

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (model.templateId <= 0) {
            favoriteLayout.visibility = View.GONE
            return
        }
        favoriteLayout.visibility = View.VISIBLE
        showFavoriteState(model)
        favoriteLayout.setOnClickListener {
            val video = this.model ?: return@setOnClickListener
            VideoPreviewLogger.reportClick(if (video.isTemplateFavorite) "CollectCancel" else "Collect",
                    video, !isOwnerPlayer())
            TemplateFavoriteManager.toggleTemplateFavorite(video, StringRes.favorite_success_tips)
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Posted when a template is added to or removed from the favourites. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemSelection) {
        val video = model ?: return
        if (event.id != null && event.id == video.templateId) {
            if (video.isTemplateFavorite != event.selected) {
                video.isTemplateFavorite = event.selected
                video.templateFavoriteCount += if (event.selected) 1 else -1
            }
            showFavoriteState(video)
        }
    }

    private fun showFavoriteState(video: VideoModel) {
        favoriteView.isSelected = video.isTemplateFavorite
        val count = SizeFormatter.formatCount(video.templateFavoriteCount.toLong().coerceAtLeast(0))
        favoriteCountView.text = if (count == "0") "" else count
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
