/*
 * Shows whether a video's template is a favorite and lets the user toggle it, keeping the view's
 * selected state in step with the model. A click logs an analytics event and asks
 * TemplateFavoriteManager to add or cancel the favorite. An ItemSelection event from the EventBus
 * then updates the model's flag and the view. The presenter receives events only between the
 * register call in onCreate and the unregister call in onDestroy.
 */
package ad.explore.feed

import a.a.a.launchdata.ItemSelection
import android.widget.ImageView
import app.analytics.Analytics
import app.dimens.StringIds
import app.dimens.ViewIds
import app.feed.stats.VideoStatJsonBuilder
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.template.api.TemplateFavoriteManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoritePresenter : RecyclerPresenter<VideoModel>() {
    private val favoriteViewDelegate by MiscUtils.lazyView<ImageView>(this, ViewIds.favorite_view)

    fun refreshFavoriteState() {
        // Needs a bound model; the selected state mirrors isTemplateFavorite.
        favoriteViewDelegate.isSelected = model!!.isTemplateFavorite
    }

    override fun onBind2(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        refreshFavoriteState()
        favoriteViewDelegate.setOnClickListener { onFavoriteClick() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selection: ItemSelection) {
        // Events about a different template are ignored.
        if (model?.templateId != selection.id) {
            return
        }
        // The new state is also written into the model, so a later bind of the same model shows
        // it.
        model!!.isTemplateFavorite = selection.selected
        refreshFavoriteState()
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun onFavoriteClick() {
        // Both branches log the click with the same common JSON before calling the manager.
        val model = model ?: return
        // 1000 is the key of the tab id extra.
        if (model.isTemplateFavorite) {
            val json = VideoStatJsonBuilder.buildCommonJson(getExtra(1000), model).toString()
            Analytics.analytics.logEvent("Click", "CollectCancel",json)
            TemplateFavoriteManager.cancelFavorite(null, model)
        } else {
            val json = VideoStatJsonBuilder.buildCommonJson(getExtra(1000), model).toString()
            Analytics.analytics.logEvent("Click", "Collect",json)
            TemplateFavoriteManager.addFavorite(null, model, StringIds.collect_template_remind)
        }
    }
}
