/*
 * Shows and toggles the favorite marker on a template card, where a relation of 2 means the
 * template is a favorite. On bind, the marker's selected state follows relation, and a tap logs an
 * analytics click, flips the marker at once and asks TemplateFavoriteManager to toggle the
 * favorite. The presenter registers on the default EventBus in onCreate and unregisters in
 * onDestroy. Between those calls, ItemSelection events for its template id rewrite relation and
 * refresh the marker on the main thread.
 */
package app.library.card

import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import a.a.a.launchdata.ItemSelection
import app.dimens.StringIds
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.template.api.TemplateFavoriteManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class FavoritePresenter : RecyclerPresenter<MvTemplate>() {

    val favoriteView by MiscUtils.lazyView<ImageView>(this, ViewIds.favorite_view)

    companion object {
        fun toggleFavorite(presenter: FavoritePresenter) {
            val mvTemplate = presenter.model!!
            // relation 2 marks a template that is already a favorite
            if (mvTemplate.relation == 2) {
                val params: Map<String, Any> = Collections.singletonMap("templateId", mvTemplate.id)
                Analytics.logClick("Click", "CollectCancel", params)
                // The marker flips before the manager call, but relation itself is left unchanged
                // here; it only changes when a matching ItemSelection event reaches onEvent.
                presenter.favoriteView.isSelected = false
            } else {
                val params: Map<String, Any> = Collections.singletonMap("templateId", mvTemplate.id)
                Analytics.logClick("Click", "Collect", params)
                presenter.favoriteView.isSelected = true
            }
            TemplateFavoriteManager.toggleFavorite(mvTemplate, StringIds.favorite_success_tips);
        }
    }

    override fun onBind(model: MvTemplate, holder: ItemViewHolder.HolderContext) {
        updateFavoriteState(model)
        favoriteView.setOnClickListener { toggleFavorite(this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemSelection) {
        // Every registered card presenter receives every event, so only the one whose bound
        // template has the event's id goes on.
        if (model?.id != event.itemId) {
            return
        }
        // A selected event sets relation to 2 and any other sets it to 0, so isSelected false
        // turns a favorite back into a plain template.
        model!!.relation = if (event.isSelected) 2 else 0
        updateFavoriteState(model!!)
    }

    fun updateFavoriteState(model: MvTemplate) {
        favoriteView.isSelected = model.relation == 2
    }

    override fun onCreate() {
        favoriteView.visibility = View.VISIBLE
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

}
