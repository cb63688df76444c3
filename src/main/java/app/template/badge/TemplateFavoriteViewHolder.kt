/*
 * Binds a favorite toggle to an MvTemplate: the view is selected when relation equals 2, and a
 * click logs an analytics event and hands off to TemplateFavoriteManager. The holder registers
 * with EventBus in onCreate and unregisters in onDestroy, so TemplateFavoriteChangedEvent
 * refreshes the toggle while the presenter lives.
 */
package app.template.badge

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.player.ui.R
import app.template.api.TemplateFavoriteManager
import app.template.observer.TemplateFavoriteChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A common holder for showing the favorite state of template resources.
 */
open class TemplateFavoriteViewHolder<CONTEXT : Any?> : Presenter<MvTemplate, CONTEXT>() {

    lateinit var mFavoriteView: ImageView

    override fun onBind(templateModel: MvTemplate, callerContext: CONTEXT & Any) {
        updateFavoriteState(templateModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateFavoriteChangedEvent) {
        // Events for other models are ignored. The != operator calls equals, so which events match
        // depends on MvTemplate's equals.
        if (model != event.model)
            return

        updateFavoriteState(event.model)
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        mFavoriteView = findView<ImageView>(R.id.favorite_view)
        mFavoriteView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    model?.let {
                        // isAdd is read before toggling, so the logged action names the requested
                        // change: Collect when the template is not yet favorited, CollectCancel
                        // when it is.
                        val isAdd = it.relation != 2
                        Analytics.logClick(
                            "Click",
                            if (isAdd) "Collect" else "CollectCancel",
                            mapOf("templateId" to model!!.id, "llsid" to model!!.llsId)
                        )
                        TemplateFavoriteManager.FavoriteAction.toggleFavorite(
                            it,
                            R.string.collect_template_remind
                        )
                    }
                }
            })

        // Registration comes after the click listener is set. onDestroy must run to unregister, or
        // the bus keeps a reference to this holder.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun updateFavoriteState(model: MvTemplate) {
        mFavoriteView.isSelected = model.relation == 2
    }
}
